/*
 * Serializable message of rol and texto, with hora empty by default.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class MensajeRevisionV2(
    val rol: String,
    val texto: String,
    val hora: String = "",
)
