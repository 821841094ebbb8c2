/*
 * Serializable contact with a WhatsApp value and its URL, both required with no defaults.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ContactoDto(
    val whatsapp: String,
    val whatsapp_url: String,
)
