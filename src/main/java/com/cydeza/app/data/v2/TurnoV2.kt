package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Un turno: fecha y hora locales del negocio; inicio es el mismo momento en ISO. */
@Serializable
data class TurnoV2(
    val id: Int,
    val fecha: String,
    val hora: String,
    val inicio: String = "",
    val estado: String,
    val servicio: String = "",
    val servicioId: Int? = null,
    val servicios: List<ServicioTurnoV2> = emptyList(),
    val duracionMinutos: Int = 0,
    val origen: String = "",
    val cliente: ClienteCortoV2,
    val sena: SenaTurnoV2? = null,
    val lugar: String? = null,
    val notas: String? = null,
)
