/*
 * Holds one period's metrics as a serializable value, combining plain counts with nested
 * appointment, ranking, upcoming-appointment and configuration data.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/**
 * When decoding, the properties without defaults must be present, while any property with a
 * default may be missing and then takes that default.
 */
@Serializable
data class MetricasV2(
    val periodo: String,
    val mensajes: Int,
    val mensajesAngela: Int = 0,
    val angela: ValorAngelaV2 = ValorAngelaV2(),
    val conversaciones: Int,
    val clientesNuevos: Int,
    val turnos: TurnosMetricasV2,
    val conversion: Int,
    val serviciosTop: List<ConteoV2> = emptyList(),
    val canales: List<ConteoV2> = emptyList(),
    val proximos: List<TurnoV2> = emptyList(),
    val estadoConfig: EstadoConfigV2,
)
