/*
 * Serializable response holding only the required integer id.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class NegocioCreadoV2(
    val id: Int,
)
