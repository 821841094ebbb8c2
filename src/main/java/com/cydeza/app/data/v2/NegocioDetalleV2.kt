/*
 * Holds one detail record decoded with kotlinx.serialization, mixing scalar values with nested
 * lists and objects whose types must themselves be serializable.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/**
 * Only id, nombre and estado are required; any other property missing from the input decodes to
 * its default: null, zero, false, an empty list or a new ListoParaAtenderV2.
 */
@Serializable
data class NegocioDetalleV2(
    val id: Int,
    val nombre: String,
    val estado: String,
    val activoHasta: String? = null,
    val dueno: DuenoV2? = null,
    val contactoWhatsapp: String? = null,
    val telefono: String? = null,
    val esPrueba: Boolean = false,
    val mensajesLimite: Int = 0,
    val controlarClientesNuevos: Boolean = false,
    val mensajesTotal: Int = 0,
    val modulos: List<String> = emptyList(),
    val pagos: List<PagoV2> = emptyList(),
    val totalPagado: Int = 0,
    val canalesDetalle: List<CanalAdminV2> = emptyList(),
    val costoMensual: Int = 0,
    val ultimosMensajes: List<UltimoMensajeAdminV2> = emptyList(),
    val turnosHoy: List<TurnoHoyAdminV2> = emptyList(),
    val plan: PlanCortoV2? = null,
    val revision: ListoParaAtenderV2 = ListoParaAtenderV2(),
)
