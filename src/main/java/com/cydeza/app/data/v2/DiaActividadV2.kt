/*
 * Serializable day: required fecha, with label empty and eventos an empty list by default.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class DiaActividadV2(
    val fecha: String,
    val label: String = "",
    val eventos: List<EventoActividadV2> = emptyList(),
)
