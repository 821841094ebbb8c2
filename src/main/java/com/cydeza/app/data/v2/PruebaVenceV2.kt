package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Cuándo vence la prueba del negocio. */
@Serializable
data class PruebaVenceV2(
    val fecha: String,
    val dias: Int = 0,
)
