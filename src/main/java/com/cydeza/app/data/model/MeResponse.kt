/*
 * Serializable user with id, usuario, negocio_id and rol; permisos defaults to an empty map.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MeResponse(
    val id: Int,
    val usuario: String,
    val negocio_id: Int,
    val rol: String,
    val permisos: Map<String, Boolean> = emptyMap(),
)
