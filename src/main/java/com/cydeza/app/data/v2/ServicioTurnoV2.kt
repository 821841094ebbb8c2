package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Un servicio dentro de un turno; lugar es con quién, y tambien quiénes más. */
@Serializable
data class ServicioTurnoV2(
    val id: Int? = null,
    val nombre: String,
    val duracionMinutos: Int = 0,
    val lugar: String? = null,
    val hora: String = "",
    val tambien: List<String> = emptyList(),
)
