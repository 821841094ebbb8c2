/*
 * Carries one period's metrics as an immutable value for kotlinx.serialization: integer counters,
 * lists of ConteoDto and TurnoDto, a ValorAngelaV2 value, a setup flag and configuration state.
 */
package com.cydeza.app.data.model

import com.cydeza.app.data.v2.ValorAngelaV2
import kotlinx.serialization.Serializable

@Serializable
data class MetricasDto(
    val periodo:                String,
    val label_periodo:          String,
    val mensajes_periodo:       Int,
    val mensajes_angela:        Int = 0,
    val angela:                 ValorAngelaV2 = ValorAngelaV2(),
    val conversaciones_periodo: Int,
    val clientes_nuevos:        Int,
    val turnos_confirmados:     Int,
    val turnos_ia:              Int,
    val turnos_manual:          Int,
    val ausentes_periodo:       Int,
    val tasa_conversion:        Int,
    val servicios_top:          List<ConteoDto>,
    val canales:                List<ConteoDto>,
    val turnos_proximos:        List<TurnoDto>,
    val setup_completado:       Boolean,
    val estado_config:          EstadoConfigDto
)
