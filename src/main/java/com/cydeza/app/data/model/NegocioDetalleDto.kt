/*
 * Describes one business in detail as kotlinx.serialization decodes it, with its payments,
 * channels, today's shifts and recent messages nested as lists of other DTOs; the snake_case
 * property names serve directly as the JSON keys.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

/**
 * Only id, nombre and estado lack defaults, so input missing any of them fails to decode; every
 * other absent field falls back to zero, false, null or an empty list.
 */
@Serializable
data class NegocioDetalleDto(
    val id: Int,
    val nombre: String,
    val estado: String,
    val es_prueba: Boolean = false,
    val activo_hasta: String? = null,
    val numero_whatsapp: String? = null,
    val contacto_whatsapp: String? = null,
    val dueno_username: String? = null,
    val dueno_email: String? = null,
    val mensajes_limite: Int = 0,
    val controlar_clientes_nuevos: Boolean = false,
    val multiusuario: Boolean = false,
    val creado_en: String? = null,
    val actualizado_en: String? = null,
    val total_mensajes: Int = 0,
    val pagos: List<PagoDto> = emptyList(),
    val total_pagado: Int = 0,
    val canales: List<CanalAdminDto> = emptyList(),
    val costo_total: Int = 0,
    val turnos_hoy: List<TurnoHoyDto> = emptyList(),
    val ultimos_mensajes: List<MensajeAdminDto> = emptyList(),
    // Plan de servicio
    val plan_id: Int? = null,
    val plan_nombre: String? = null,
    val revision_bloqueos: List<String> = emptyList(),
    val revision_avisos: List<String> = emptyList()
)
