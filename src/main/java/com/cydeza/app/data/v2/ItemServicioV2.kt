/*
 * Serializable item with required servicioId and a lugar that defaults to null.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ItemServicioV2(
    val servicioId: Int,
    val lugar: String? = null,
)
