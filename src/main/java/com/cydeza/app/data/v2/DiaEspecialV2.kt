/*
 * Serializable fecha with its RangoV2 rangos, empty by default, and optional notaInterna.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class DiaEspecialV2(
    val fecha: String,
    val rangos: List<RangoV2> = emptyList(),
    val notaInterna: String? = null,
)
