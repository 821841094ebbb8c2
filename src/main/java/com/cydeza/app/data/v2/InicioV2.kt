package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Lo de hoy: lo que pide atención, la semana, las últimas charlas, los turnos de hoy y el próximo. */
@Serializable
data class InicioV2(
    val atencion: List<AtencionV2> = emptyList(),
    val semana: List<DiaSemanaV2> = emptyList(),
    val conversaciones: List<ConversacionInicioV2> = emptyList(),
    val negocio: String = "",
    val turnosHoy: List<TurnoV2> = emptyList(),
    val proximo: TurnoV2? = null,
)
