/*
 * Serializable wrapper that holds a single token string as its only field.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class TokenRegistroV2(val token: String)
