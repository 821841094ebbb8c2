/*
 * Serializable body carrying a single required texto string.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ResponderV2(
    val texto: String,
)
