/*
 * Serializable audit entry: id, quien, accion and creadoEn are required, detalle defaults to an
 * empty string, and negocio and categoria may be null.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class RegistroAuditoriaV2(
    val id: Int,
    val quien: String,
    val accion: String,
    val detalle: String = "",
    val creadoEn: String,
    val negocio: String? = null,
    val categoria: String? = null,
)
