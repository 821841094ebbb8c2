package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

/** Turno resumido. */
@Serializable data class TurnoResumenDto(
    val id: Int,
    val fecha_hora: String,
    val servicio: String? = null,
    val estado: String,
)
