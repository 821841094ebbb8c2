/*
 * Serializable channel with habilitado and activo flags; costo_mensual defaults to 0, proveedor to
 * null.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CanalAdminDto(
    val id: Int,
    val tipo: String,
    val habilitado: Boolean,
    val activo: Boolean,
    val costo_mensual: Int = 0,
    val proveedor: String? = null,
)
