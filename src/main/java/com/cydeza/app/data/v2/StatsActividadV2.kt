/*
 * Serializable holder of five integer counters: mensajes, agendados, cancelados, completados and
 * ausentes.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class StatsActividadV2(
    val mensajes: Int,
    val agendados: Int,
    val cancelados: Int,
    val completados: Int,
    val ausentes: Int,
)
