/*
 * Serializable business row: id, nombre and estado are required; clientes, turnos_mes,
 * mensajes_mes, canales and costo_mensual default to 0, es_prueba to false and rubro to an empty
 * string.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NegocioResumenDto(
    val id: Int,
    val nombre: String,
    val estado: String,
    val es_prueba: Boolean = false,
    val activo_hasta: String? = null,
    val rubro: String = "",
    val dueno_username: String? = null,
    val clientes: Int = 0,
    val turnos_mes: Int = 0,
    val mensajes_mes: Int = 0,
    val ultima_actividad: String? = null,
    val canales: Int = 0,
    val costo_mensual: Int = 0,
)
