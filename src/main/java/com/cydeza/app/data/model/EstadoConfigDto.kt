package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

// Salud de configuración.
@Serializable
data class EstadoConfigDto(
    val horarios_ok: Boolean,
    val horarios_label: String,
    val servicios_ok: Boolean,
    val servicios_label: String,
    val whatsapp_ok: Boolean,
    val recordatorios_ok: Boolean
)
