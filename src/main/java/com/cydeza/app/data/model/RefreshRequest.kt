/*
 * Serializable request body that wraps a single refresh_token string.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RefreshRequest(
    val refresh_token: String
)
