/*
 * Serializable entry with string id, required profesionalId and fecha; cancelada defaults to
 * false, profesional to empty, rangos to an empty list.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ExcepcionV2(
    val id: String,
    val cancelada: Boolean = false,
    val profesionalId: Int,
    val profesional: String = "",
    val fecha: String,
    val rangos: List<RangoV2> = emptyList(),
    val notaInterna: String? = null,
)
