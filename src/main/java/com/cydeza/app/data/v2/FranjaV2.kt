/*
 * Serializable range of desde and hasta strings, both required.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class FranjaV2(
    val desde: String,
    val hasta: String,
)
