package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Quién inició por última vez, el texto, y cuándo. */
@Serializable
data class UltimoInicioV2(
    val de: String,
    val texto: String,
    val hora: String = ""
)
