package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/**
 * Derivación reducida: sólo id, motivo y el cliente reducido.
 */
@Serializable
data class DerivacionInicioV2(
    val id: Int,
    val motivo: String = "",
    val cliente: ClienteCortoV2? = null,
)
