package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/**
 * Canal de entrada (v2), serializable con kotlinx.serialization.
 * Solo `tipo` es obligatorio; el resto de campos tiene valor por defecto.
 */
@Serializable
data class CanalEntradaV2(
    val tipo: String,
    val habilitado: Boolean = true,
    val costoMensual: Int = 0,
    val botToken: String? = null,
    val proveedor: String? = null,
    val apiKey: String? = null,
    val dispositivo: String? = null,
)
