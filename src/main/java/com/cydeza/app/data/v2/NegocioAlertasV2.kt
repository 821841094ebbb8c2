/*
 * Serializable pair of an integer id and nombre, both required.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class NegocioAlertasV2(
    val id: Int,
    val nombre: String,
)
