package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Una entrada de bloqueo: rango desde/hasta y motivo opcional. */
@Serializable
data class BloqueoEntradaV2(
    val desde: String,
    val hasta: String,
    val motivo: String? = null,
)
