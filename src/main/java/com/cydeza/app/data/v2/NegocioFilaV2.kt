/*
 * Serializable business row: id, nombre and estado are required; clientes, turnosMes, mensajesMes,
 * canales and costoMensual default to 0, and activoHasta, dueno, contactoWhatsapp, rubro and
 * ultimaActividad default to null.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class NegocioFilaV2(
    val id: Int,
    val nombre: String,
    val estado: String,
    val activoHasta: String? = null,
    val dueno: DuenoV2? = null,
    val contactoWhatsapp: String? = null,
    val rubro: String? = null,
    val clientes: Int = 0,
    val turnosMes: Int = 0,
    val mensajesMes: Int = 0,
    val ultimaActividad: String? = null,
    val canales: Int = 0,
    val costoMensual: Int = 0,
)
