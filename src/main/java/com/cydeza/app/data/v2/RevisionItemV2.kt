/*
 * Serializable entry holding negocio and cliente ids and names, plus motivos strings that default
 * to an empty list.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class RevisionItemV2(
    val negocioId: Int,
    val negocio: String,
    val clienteId: Int,
    val cliente: String,
    val motivos: List<String> = emptyList(),
)
