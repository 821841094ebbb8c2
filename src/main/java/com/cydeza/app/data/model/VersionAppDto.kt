package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

/**
 * Datos de la versión publicada de la app.
 *
 * minima_version_code es opcional (por defecto 0).
 */
@Serializable
data class VersionAppDto(
    val version_code: Int,
    val version_name: String,
    val tamano_mb: Double,
    val url: String,
    val minima_version_code: Int = 0
)
