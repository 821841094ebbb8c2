/*
 * Serializable payload in which all six string fields, password and token included, are required
 * and have no defaults.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class RegistroV2(
    val negocio: String,
    val email: String,
    val telefono: String,
    val usuario: String,
    val password: String,
    val token: String,
)
