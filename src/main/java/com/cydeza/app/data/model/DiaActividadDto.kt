/*
 * Serializable day: fecha, label and its list of EventoDto events.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DiaActividadDto(
    val fecha: String,
    val label: String,
    val eventos: List<EventoDto>,
)
