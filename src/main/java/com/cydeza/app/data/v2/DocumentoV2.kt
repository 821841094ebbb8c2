/*
 * Serializable document: id and nombre required; tipo defaults to "texto", activo to true, oficial
 * to false, contenido to null.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class DocumentoV2(
    val id: Int,
    val nombre: String,
    val tipo: String = "texto",
    val contenido: String? = null,
    val activo: Boolean = true,
    val oficial: Boolean = false,
)
