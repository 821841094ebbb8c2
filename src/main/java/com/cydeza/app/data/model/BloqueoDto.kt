/*
 * Serializable entry with id, start and end date strings, optional motivo.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BloqueoDto(
    val id: Int,
    val fecha_inicio: String,
    val fecha_fin: String,
    val motivo: String? = null,
)
