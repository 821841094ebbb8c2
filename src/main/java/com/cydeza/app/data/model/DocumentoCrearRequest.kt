/*
 * Serializable body with required nombre and contenido strings.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DocumentoCrearRequest(
    val nombre: String,
    val contenido: String,
)
