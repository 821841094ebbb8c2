/*
 * Serializable record of five integer counts with no defaults, so decoding fails when any field is
 * missing.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ResumenNegociosV2(
    val total: Int,
    val activos: Int,
    val enRevision: Int,
    val turnosMes: Int,
    val ingresoMensual: Int
)
