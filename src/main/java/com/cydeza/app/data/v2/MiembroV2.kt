/*
 * Serializable member: id, usuario and rol required; permisos empty and activa true by default.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class MiembroV2(
    val id: Int,
    val usuario: String,
    val rol: String,
    val permisos: List<String> = emptyList(),
    val activa: Boolean = true,
)
