package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

// ── Turnos del día ───────────────────────────────────────────────────────────

@Serializable
data class TurnoHoyDto(
    val id:       Int,
    val hora:     String,
    val cliente:  String? = null,
    val servicio: String? = null,
    val estado:   String  = "",
)
