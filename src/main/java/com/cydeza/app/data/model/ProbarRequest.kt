/*
 * Serializable request body that carries one text value, mensaje.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ProbarRequest(
    val mensaje: String
)
