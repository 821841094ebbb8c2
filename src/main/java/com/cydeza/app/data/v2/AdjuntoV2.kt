/*
 * Serializable pair of an integer id and a tipo string, both required.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class AdjuntoV2(
    val id: Int,
    val tipo: String,
)
