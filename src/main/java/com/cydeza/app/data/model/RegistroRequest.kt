/*
 * Serializable body: nombre, email, telefono, username, password and password2, all required
 * strings.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RegistroRequest(
    val nombre: String,
    val email: String,
    val telefono: String,
    val username: String,
    val password: String,
    val password2: String,
)
