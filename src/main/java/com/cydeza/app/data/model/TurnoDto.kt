/*
 * Serializable turno where id, fecha_hora, estado and cliente_id are required and every other
 * field has a default.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

/**
 * duracion_minutos defaults to 0, origen to an empty string, sena_comprobante to false and
 * servicios to an empty ServicioTurnoDto list; the rest default to null.
 */
@Serializable
data class TurnoDto(
    val id: Int,
    val fecha_hora: String,
    val servicio: String? = null,
    val estado: String,
    val duracion_minutos: Int = 0,
    val origen: String = "",
    val cliente_id: Int,
    val cliente_nombre: String? = null,
    val cliente_telefono: String? = null,
    val monto_sena: Int? = null,
    val sena_vence_en: String? = null,
    val sena_comprobante: Boolean = false,
    val lugar: String? = null,
    val notas: String? = null,
    val servicio_id: Int? = null,
    val servicios: List<ServicioTurnoDto> = emptyList(),
)
