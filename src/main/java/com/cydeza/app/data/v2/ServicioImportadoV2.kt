/*
 * Serializable imported service with a required nombre and an optional precio and duracionMinutos,
 * both null when absent.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ServicioImportadoV2(
    val nombre: String,
    val precio: Double? = null,
    val duracionMinutos: Int? = null,
)
