/*
 * Models one client conversation decoded with kotlinx.serialization, holding its messages, recent
 * turnos and derivation lists.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

/**
 * Property names serve as the serial keys as written; fields with defaults may be missing from the
 * input, while all others are required.
 */
@Serializable
data class ConversacionDto(
    val cliente_id: Int,
    val nombre: String? = null,
    val numero_whatsapp: String,
    val tel: String,
    val canal: String,
    val total_mensajes: Int,
    val mensajes: List<MensajeDto>,
    val turnos_recientes: List<TurnoResumenDto>,
    val atiende: String? = null,
    val derivaciones: List<String> = emptyList(),
    val derivacion_ids: List<Int> = emptyList()
)
