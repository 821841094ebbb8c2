/*
 * Serializable body of fechas and RangoV2 rangos, with notaInterna null by default.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class DiaEspecialEntradaV2(
    val fechas: List<String>,
    val rangos: List<RangoV2>,
    val notaInterna: String? = null,
)
