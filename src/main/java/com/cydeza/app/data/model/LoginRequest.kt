/*
 * Serializable body with required username and password strings.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val username: String,
    val password: String,
)
