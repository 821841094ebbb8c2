package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Activación de un negocio; lo que no viene queda como está. */
@Serializable
data class ActivarV2(
    val activoHasta: String? = null,
    val esPrueba: Boolean? = null,
    val planId: Int? = null,
)
