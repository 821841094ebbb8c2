/*
 * Serializable payload where only tipo is required; nombre, telefono, dni and email default to
 * null, so they may be left out of the JSON.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class NuevaPersonaV2(
    val nombre: String? = null,
    val telefono: String? = null,
    val dni: String? = null,
    val email: String? = null,
    val tipo: String,
)
