package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Lo de hoy: lo que pide atención, la semana y las últimas charlas. */
@Serializable
data class InicioV2(
    val atencion: List<AtencionV2> = emptyList(),
    val semana: List<DiaSemanaV2> = emptyList(),
    val conversaciones: List<ConversacionInicioV2> = emptyList(),
)
