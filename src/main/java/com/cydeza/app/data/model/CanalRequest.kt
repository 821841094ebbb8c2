/*
 * Serializable channel request in which every field has a default, so any of them may be omitted.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CanalRequest(
    val tipo: String? = null,
    val habilitado: Boolean = true,
    val costo_mensual: Int = 0,
    val bot_token: String? = null,
    val proveedor: String? = null,
    val api_key: String? = null,
    val dispositivo: String? = null,
)
