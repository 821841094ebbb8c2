/*
 * Serializable body: monto and dias required, fecha null and nota empty by default.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PagoRequest(
    val monto: Int,
    val dias: Int,
    val fecha: String? = null,
    val nota: String = "",
)
