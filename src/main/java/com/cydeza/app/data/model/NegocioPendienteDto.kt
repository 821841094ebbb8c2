/*
 * Serializable business with required id, nombre and estado; dueno_username, dueno_email,
 * contacto_whatsapp and activo_hasta default to null.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NegocioPendienteDto(
    val id: Int,
    val nombre: String,
    val estado: String,
    val dueno_username: String? = null,
    val dueno_email: String? = null,
    val contacto_whatsapp: String? = null,
    val activo_hasta: String? = null,
)
