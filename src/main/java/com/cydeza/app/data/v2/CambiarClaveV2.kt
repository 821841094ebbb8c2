package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/**
 * Payload del cambio de clave.
 */
@Serializable
data class CambiarClaveV2(
    val actual: String,
    val nueva: String,
    val refresco: String? = null
)
