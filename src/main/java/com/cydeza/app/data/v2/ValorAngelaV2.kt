package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

// ValorAngelaV2 — contadores de valor V2; los campos ausentes toman su
// valor por defecto.
@Serializable
data class ValorAngelaV2(
    val turnos: Int = 0,
    val plata: Int? = null,
    val charlas: Int = 0,
    val respuestas: Int = 0,
    val fueraDeHorario: Int = 0,
    val respuestaSegundos: Int? = null,
    val recordatorios: Int = 0,
    val cambios: Int = 0,
)
