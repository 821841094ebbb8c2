/*
 * Serializable activity: stats is required, total defaults to 0 and dias to empty.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ActividadV2(
    val stats: StatsActividadV2,
    val total: Int = 0,
    val dias: List<DiaActividadV2> = emptyList(),
)
