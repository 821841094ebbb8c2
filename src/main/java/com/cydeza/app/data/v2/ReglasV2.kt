/*
 * Holds serializable rule settings; every property has a default, so input missing any key still
 * decodes.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ReglasV2(
    val pedirSena: Boolean = false,
    val noDarPrecios: Boolean = false,
    val preciosVisibles: List<Int> = emptyList(),
    val derivarHumano: Boolean = false,
    val temasProhibidos: String = "",
    val modoBorrador: Boolean = false,
)
