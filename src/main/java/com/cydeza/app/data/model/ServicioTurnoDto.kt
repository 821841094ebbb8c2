/*
 * Serializable entry with required nombre, duracion_minutos and hora; id and lugar default to
 * null.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ServicioTurnoDto(
    val id: Int? = null,
    val nombre: String,
    val duracion_minutos: Int,
    val lugar: String? = null,
    val hora: String,
)
