/*
 * Serializable record of three non-nullable strings, all required when decoded.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class UltimoMensajeAdminV2(
    val de: String,
    val texto: String,
    val creadoEn: String
)
