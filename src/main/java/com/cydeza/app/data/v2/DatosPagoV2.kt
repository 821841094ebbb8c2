/*
 * Serializable aliasPago and titularPago, both nullable and null by default.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class DatosPagoV2(
    val aliasPago: String? = null,
    val titularPago: String? = null,
)
