/*
 * Serializable payment input where only monto is required; dias, fecha and nota default to null
 * when absent.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class PagoEntradaV2(
    val monto: Int,
    val dias: Int? = null,
    val fecha: String? = null,
    val nota: String? = null,
)
