/*
 * Serializable schedule of nested RangoV2 lists; pasoTurnos and horasFijas decode as null when
 * absent.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class HorariosV2(
    val dias: List<List<RangoV2>>,
    val pasoTurnos: Int? = null,
    val horasFijas: List<List<String>>? = null,
)
