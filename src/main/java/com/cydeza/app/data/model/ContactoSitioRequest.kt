/*
 * Serializable body carrying a single required whatsapp string.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ContactoSitioRequest(
    val whatsapp: String,
)
