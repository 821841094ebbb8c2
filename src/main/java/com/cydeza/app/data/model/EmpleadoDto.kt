/*
 * Serializable employee; permisos maps strings to booleans and defaults to an empty map.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class EmpleadoDto(
    val id: Int,
    val username: String,
    val rol: String,
    val permisos: Map<String, Boolean> = emptyMap(),
)
