package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Cambios a un negocio desde la plataforma; lo que va en null no se toca. */
@Serializable
data class NegocioEdicionV2(
    val nombre: String? = null,
    val numeroWhatsapp: String? = null,
    val userDueno: String? = null,
    val activoHasta: String? = null,
    val esPrueba: Boolean? = null,
    val mensajesLimite: Int? = null,
    val controlarClientesNuevos: Boolean? = null,
    val planId: Int? = null,
)
