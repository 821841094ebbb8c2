/*
 * Serializable body with required usuario and password strings.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class AdminEntradaV2(
    val usuario: String,
    val password: String,
)
