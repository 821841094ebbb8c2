/*
 * Serializable team: a disponible flag and empleados, an empty list by default.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class EquipoDto(
    val disponible: Boolean,
    val empleados: List<EmpleadoDto> = emptyList(),
)
