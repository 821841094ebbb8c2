/*
 * Serializable body: nombre, numero_whatsapp, username, password and password2, all required
 * strings.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NegocioCrearRequest(
    val nombre: String,
    val numero_whatsapp: String,
    val username: String,
    val password: String,
    val password2: String,
)
