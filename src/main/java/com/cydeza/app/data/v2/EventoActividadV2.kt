package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Un evento del día: un mensaje o un turno de un cliente. */
@Serializable
data class EventoActividadV2(
    val tipo: String,
    val hora: String = "",
    val cliente: ClienteCortoV2,
    val contenido: String? = null,
    val servicio: String? = null,
    val turno: TurnoEventoV2? = null,
)
