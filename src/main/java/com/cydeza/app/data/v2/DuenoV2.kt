/*
 * Serializable usuario with an email that defaults to null.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class DuenoV2(
    val usuario: String,
    val email: String? = null,
)
