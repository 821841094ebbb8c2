/*
 * Serializable body that carries a single required nombre string.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ProfesionalEntradaV2(
    val nombre: String,
)
