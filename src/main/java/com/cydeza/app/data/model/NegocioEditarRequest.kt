/*
 * Serializable edit body where every field is required except activo_hasta, which defaults to
 * null, so each instance carries all other values.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NegocioEditarRequest(
    val nombre: String,
    val numero_whatsapp: String,
    val username: String,
    val activo_hasta: String? = null,
    val es_prueba: Boolean,
    val mensajes_limite: Int,
    val controlar_clientes_nuevos: Boolean,
)
