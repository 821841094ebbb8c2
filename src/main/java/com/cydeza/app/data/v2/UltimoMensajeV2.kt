/*
 * Same three required string fields as UltimoMensajeAdminV2, as a distinct serializable type.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class UltimoMensajeV2(
    val de: String,
    val texto: String,
    val creadoEn: String
)
