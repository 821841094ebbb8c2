/*
 * Serializable wrapper around one required integer id.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class NegocioDeUsuarioV2(
    val id: Int,
)
