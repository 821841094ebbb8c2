/*
 * Serializable record of a client id, an optional client name that defaults to null, a message and
 * a minute count.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AlertaDto(
    val cliente_id: Int,
    val cliente_nombre: String? = null,
    val mensaje: String,
    val minutos: Int
)
