/*
 * Serializable value requiring usuario and clave; decoding fills any missing recordar or
 * dispositivo from its default.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class IngresoV2(
    val usuario: String,
    val clave: String,
    val recordar: Boolean = true,
    val dispositivo: String = "android",
)
