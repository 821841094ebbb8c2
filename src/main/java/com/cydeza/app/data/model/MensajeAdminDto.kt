/*
 * Serializable message with rol and texto; timestamp defaults to null.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MensajeAdminDto(
    val rol: String,
    val texto: String,
    val timestamp: String? = null,
)
