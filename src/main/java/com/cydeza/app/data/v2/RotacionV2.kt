package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Rotación semanal: la semana que empieza el lunes dado es la A; semanaB es el horario de la otra. */
@Serializable
data class RotacionV2(
    val lunes: String,
    val semanaB: List<List<RangoV2>> = emptyList(),
)
