/*
 * Serializable message record; canal, autor and adjunto have defaults, so decoded input may omit
 * them.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class MensajeV2(
    val id: Int,
    val de: String,
    val texto: String,
    val canal: String = "",
    val creadoEn: String,
    val autor: String? = null,
    val adjunto: AdjuntoV2? = null,
)
