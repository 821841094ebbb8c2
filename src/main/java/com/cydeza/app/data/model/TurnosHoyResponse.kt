package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

/** Turnos y alertas de hoy. */
@Serializable data class TurnosHoyResponse(val turnos: List<TurnoDto>, val alertas: List<AlertaDto>)
