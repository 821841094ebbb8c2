/*
 * Serializable status: configurado and recordatorios default to false, diasAbiertos and servicios
 * to 0.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class EstadoConfigV2(
    val configurado: Boolean = false,
    val diasAbiertos: Int = 0,
    val servicios: Int = 0,
    val recordatorios: Boolean = false,
)
