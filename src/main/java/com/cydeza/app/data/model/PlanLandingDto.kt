/*
 * Serializable plan with orden, nombre, integer precio and periodo; descripcion, items, destacado
 * and es_ventas default to empty or false.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PlanLandingDto(
    val orden: Int,
    val nombre: String,
    val precio: Int,
    val periodo: String,
    val descripcion: String = "",
    val items: List<String> = emptyList(),
    val destacado: Boolean = false,
    val es_ventas: Boolean = false,
)
