/*
 * Holds one conversation payload for kotlinx.serialization.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/**
 * Only cliente and mensajes are required input; missing optional fields take their defaults.
 */
@Serializable
data class ConversacionV2(
    val cliente: ClienteConversacionV2,
    val mensajes: List<MensajeV2>,
    val hayMas: Boolean = false,
    val control: ControlV2? = null,
    val derivaciones: List<DerivacionV2> = emptyList()
)
