/*
 * Serializable result holding one required respuesta string.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ProbarDto(
    val respuesta: String,
)
