/*
 * Serializable nombre with a telefono that defaults to null.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class NegocioCortoV2(
    val nombre: String,
    val telefono: String? = null,
)
