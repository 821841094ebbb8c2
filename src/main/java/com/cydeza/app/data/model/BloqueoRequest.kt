/*
 * Serializable body where motivo defaults to an empty string and confirmar to false.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BloqueoRequest(
    val fecha_inicio: String,
    val fecha_fin: String,
    val motivo: String = "",
    val confirmar: Boolean = false,
)
