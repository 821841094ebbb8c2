/*
 * Serializable body: nombre required; contenido, activo and oficial default to null.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class DocumentoEntradaV2(
    val nombre: String,
    val contenido: String? = null,
    val activo: Boolean? = null,
    val oficial: Boolean? = null,
)
