/*
 * Serializable pair of strings, whatsapp and whatsapp_para_mostrar, both required.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ContactoSitioDto(
    val whatsapp: String,
    val whatsapp_para_mostrar: String,
)
