/*
 * Carries four string fields for a new entry, serializable through kotlinx.serialization.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class NegocioNuevoV2(
    val nombre: String,
    val telefono: String,
    val usuario: String,
    val clave: String,
)
