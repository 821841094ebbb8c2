/*
 * Serializable counts: mensajes, agendados, cancelados, completados and ausentes, all required
 * integers.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class StatsActividadDto(
    val mensajes: Int,
    val agendados: Int,
    val cancelados: Int,
    val completados: Int,
    val ausentes: Int,
)
