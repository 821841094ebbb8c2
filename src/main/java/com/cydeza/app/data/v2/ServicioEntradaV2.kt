/*
 * Serializable service input where nombre and duracionMinutos are required; capacidad and aLaVez
 * default to 1, lugares to an empty list, activo to true, and seccion, descripcion, precio and
 * orden to null.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ServicioEntradaV2(
    val nombre: String,
    val seccion: String? = null,
    val descripcion: String? = null,
    val precio: Double? = null,
    val duracionMinutos: Int,
    val capacidad: Int = 1,
    val lugares: List<String> = emptyList(),
    val aLaVez: Int = 1,
    val activo: Boolean = true,
    val orden: Int? = null,
)
