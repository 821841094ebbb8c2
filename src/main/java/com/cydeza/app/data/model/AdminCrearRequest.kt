/*
 * Serializable payload holding a username and two password fields, password and password2.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminCrearRequest(
    val username: String,
    val password: String,
    val password2: String
)
