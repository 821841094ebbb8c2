/*
 * Serializable body holding one required integer, dias.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class DiasV2(
    val dias: Int,
)
