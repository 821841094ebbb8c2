/*
 * Serializable response holding a single required detail string.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MensajeResponse(
    val detail: String,
)
