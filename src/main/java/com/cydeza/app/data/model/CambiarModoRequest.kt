/*
 * Serializable body of two strings, modo and refresh_token, encoded under these exact property
 * names as JSON keys.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CambiarModoRequest(
    val modo: String,
    val refresh_token: String
)
