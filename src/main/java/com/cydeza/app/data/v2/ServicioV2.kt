/*
 * Serializable service record needing only id and nombre; otherwise it decodes as active, duration
 * 0, capacidad and aLaVez 1, no lugares, and null seccion, descripcion and precio.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ServicioV2(
    val id: Int,
    val nombre: String,
    val seccion: String? = null,
    val descripcion: String? = null,
    val activo: Boolean = true,
    val precio: Double? = null,
    val duracionMinutos: Int = 0,
    val capacidad: Int = 1,
    val lugares: List<String> = emptyList(),
    val aLaVez: Int = 1,
)
