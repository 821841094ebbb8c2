/*
 * Serializable payload with a required servicioId, while lugar and forzar default to null when
 * absent.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class AgregarServicioV2(
    val servicioId: Int,
    val lugar: String? = null,
    val forzar: Boolean? = null,
)
