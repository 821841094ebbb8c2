/*
 * Serializable event where tipo and hora are required; id_cliente, nombre, contenido, servicio and
 * turno_inicio default to null.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class EventoDto(
    val tipo: String,
    val hora: String,
    val id_cliente: Int? = null,
    val nombre: String? = null,
    val contenido: String? = null,
    val servicio: String? = null,
    val turno_inicio: String? = null,
)
