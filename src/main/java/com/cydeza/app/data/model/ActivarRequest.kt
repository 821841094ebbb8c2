/*
 * Serializable body: es_prueba is required, activo_hasta and plan_id default to null.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ActivarRequest(
    val es_prueba: Boolean,
    val activo_hasta: String? = null,
    val plan_id: Int? = null,
)
