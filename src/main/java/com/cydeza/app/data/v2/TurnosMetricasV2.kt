package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Métricas agregadas de turnos: confirmados, cuántos por Angela y cuántos
 *  a mano, ausentes y cancelados. */
@Serializable
data class TurnosMetricasV2(
    val confirmados: Int,
    val porAngela: Int,
    val aMano: Int,
    val ausentes: Int,
    val cancelados: Int = 0
)
