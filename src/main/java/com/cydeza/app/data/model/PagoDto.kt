/*
 * Serializable payment with id, fecha and integer monto; cubre_hasta, nota and registrado_por
 * default to null.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PagoDto(
    val id: Int,
    val fecha: String,
    val monto: Int,
    val cubre_hasta: String? = null,
    val nota: String? = null,
    val registrado_por: String? = null,
)
