/*
 * Serializable body: fecha, hora, cliente_nombre, cliente_apellido and cliente_telefono are
 * required; cliente_dni, servicio and lugar default to null, ademas to an empty list.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TurnoNuevoRequest(
    val fecha: String,
    val hora: String,
    val cliente_nombre: String,
    val cliente_apellido: String,
    val cliente_telefono: String,
    val cliente_dni: String? = null,
    val servicio: String? = null,
    val lugar: String? = null,
    val ademas: List<String> = emptyList(),
)
