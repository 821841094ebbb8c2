/*
 * Serializable schedule record: dias holds one RangoV2 list per inner list; rotacion, semanaActual
 * and turnosAfectados have defaults, so decoded input may omit them.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class HorarioProfesionalV2(
    val propio: Boolean,
    val dias: List<List<RangoV2>>,
    val rotacion: RotacionV2? = null,
    val semanaActual: String? = null,
    val turnosAfectados: List<TurnoAfectadoV2> = emptyList(),
)
