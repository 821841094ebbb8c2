/*
 * Serializable payment record: id, fecha and monto are required, while cubreHasta, nota and
 * registradoPor may be null or left out.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class PagoV2(
    val id: Int,
    val fecha: String,
    val monto: Int,
    val cubreHasta: String? = null,
    val nota: String? = null,
    val registradoPor: String? = null,
)
