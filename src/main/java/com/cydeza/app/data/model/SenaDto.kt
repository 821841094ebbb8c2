package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

/**
 * Configuración de señas.
 */
@Serializable
data class SenaDto(
    val monto: Int = 0,
    val plazo_horas: Int = 2,
    val aviso_app: Boolean = true,
    val aviso_whatsapp: Boolean = false,
    val aviso_numero: String = "",
    val horas_cambio: Int? = null
)
