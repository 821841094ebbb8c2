/*
 * Serializable activity: a StatsActividadDto, a total count and DiaActividadDto days.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ActividadDto(
    val stats: StatsActividadDto,
    val total: Int,
    val dias: List<DiaActividadDto>,
)
