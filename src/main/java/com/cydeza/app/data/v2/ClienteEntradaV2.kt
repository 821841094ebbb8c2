package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Datos de un cliente para crearlo o corregirlo; lo que va en null no se toca. */
@Serializable
data class ClienteEntradaV2(
    val nombre: String? = null,
    val telefono: String? = null,
    val dni: String? = null,
    val forzar: Boolean? = null,
)
