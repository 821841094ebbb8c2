/*
 * Serializable message: id, rol, texto and timestamp are required; autor, adjunto_id and
 * adjunto_tipo default to null.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MensajeDto(
    val id: Int,
    val rol: String,
    val texto: String,
    val timestamp: String,
    val autor: String? = null,
    val adjunto_id: Int? = null,
    val adjunto_tipo: String? = null,
)
