/*
 * Serializable entry: required clienteId, with nombre and an UltimoInicioV2 defaulting to null.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ConversacionInicioV2(
    val clienteId: Int,
    val nombre: String? = null,
    val ultimo: UltimoInicioV2? = null,
)
