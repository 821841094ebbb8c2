/*
 * Serializable pair of usuario and password strings, both required.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PasswordReseteadaDto(
    val usuario: String,
    val password: String,
)
