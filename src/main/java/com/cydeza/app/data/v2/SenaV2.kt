package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Configuración global de seña/depósito. */
@Serializable
data class SenaV2(
    val monto: Int = 0,
    val plazoHoras: Int = 2,
    val avisoApp: Boolean = true,
    val avisoWhatsapp: Boolean = false,
    val avisoNumero: String = "",
    val horasCambio: Int? = null
)
