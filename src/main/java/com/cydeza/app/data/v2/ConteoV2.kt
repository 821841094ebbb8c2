/*
 * Serializable nombre with a total that defaults to 0.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ConteoV2(
    val nombre: String,
    val total: Int = 0,
)
