/*
 * Serializable record where only id and nombre are required; when absent it defaults to active, no
 * telefono, horarioPropio false and an empty servicios id list.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ProfesionalV2(
    val id: Int,
    val nombre: String,
    val activo: Boolean = true,
    val telefono: String? = null,
    val horarioPropio: Boolean = false,
    val servicios: List<Int> = emptyList(),
)
