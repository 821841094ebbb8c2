package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/**
 * Elemento de la vista admin de "Hoy".
 */
@Serializable
data class TurnoHoyAdminV2(
    val hora: String,
    val servicio: String,
    val cliente: String? = null,
    val estado: String,
)
