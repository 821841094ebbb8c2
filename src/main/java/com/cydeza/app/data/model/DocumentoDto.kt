/*
 * Serializable document with id, nombre, tipo and required activo and oficial flags.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DocumentoDto(
    val id: Int,
    val nombre: String,
    val tipo: String,
    val activo: Boolean,
    val oficial: Boolean,
)
