/*
 * Serializable channel row; habilitado and activo default to true, costoMensual to 0, proveedor to
 * null.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class CanalAdminV2(
    val id: Int,
    val tipo: String,
    val habilitado: Boolean = true,
    val activo: Boolean = true,
    val costoMensual: Int = 0,
    val proveedor: String? = null,
)
