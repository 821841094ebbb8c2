/*
 * Serializable body: username, password, password2 and rol, all required strings.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class EmpleadoCrearRequest(
    val username: String,
    val password: String,
    val password2: String,
    val rol: String,
)
