/*
 * Serializable pair of usuario and clave strings, both required.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ClaveDuenoV2(
    val usuario: String,
    val clave: String,
)
