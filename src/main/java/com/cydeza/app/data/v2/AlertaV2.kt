/*
 * Holds one alert record for kotlinx.serialization; only id, nivel, texto and creadoEn lack
 * defaults, so decoded input must carry them.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/**
 * When absent from input, repeticiones becomes 1 and enviada false.
 */
@Serializable
data class AlertaV2(
    val id: Int,
    val nivel: String,
    val texto: String,
    val negocio: String? = null,
    val negocioId: Int? = null,
    val clienteId: Int? = null,
    val enviada: Boolean = false,
    val repeticiones: Int = 1,
    val creadoEn: String,
    val detectada: String = "",
    val observacion: String = "",
    val destinatarios: String = "",
    val estado: String = "",
)
