/*
 * Serializable body with one required string, confirmar_nombre.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class EliminarRequest(
    val confirmar_nombre: String,
)
