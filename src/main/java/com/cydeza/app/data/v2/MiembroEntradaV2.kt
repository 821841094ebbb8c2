/*
 * Serializable body: email, nombre, password and rol, all required strings.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class MiembroEntradaV2(
    val email: String,
    val nombre: String,
    val password: String,
    val rol: String,
)
