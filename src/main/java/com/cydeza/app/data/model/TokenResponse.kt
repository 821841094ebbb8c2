package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

/**
 * Modelo para la respuesta de autenticación
 */
@Serializable
data class TokenResponse(
    val access_token: String,
    val refresh_token: String,
    val token_type: String = "bearer",
    val negocio_id: Int? = null,
    val negocio: String,
    val rol: String,
    val permisos: Map<String, Boolean> = emptyMap(),
    val modos: List<String> = emptyList()
)
