package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Los días especiales de un profesional; sin rangos, ese día no atiende. */
@Serializable
data class DiasEspecialesV2(
    val dias: List<DiaEspecialV2> = emptyList(),
)
