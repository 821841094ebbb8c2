/*
 * Serializable service where only nombre is required; duracion_minutos defaults to 30, capacidad
 * and a_la_vez to 1, precio to 0, activo to true.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ServicioDto(
    val nombre: String,
    val id: Int? = null,
    val seccion: String = "",
    val descripcion: String = "",
    val activo: Boolean = true,
    val precio: Int = 0,
    val duracion_minutos: Int = 30,
    val capacidad: Int = 1,
    val lugares: List<String> = emptyList(),
    val a_la_vez: Int = 1,
)
