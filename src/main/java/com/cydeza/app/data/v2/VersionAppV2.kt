package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

// Información de versión de la app.
@Serializable
data class VersionAppV2(
    val versionCode: Int,
    val versionName: String,
    val tamanoMb: Double,
    val url: String,
    val minimaVersionCode: Int = 0,
)
