/*
 * Serializable business where only id and nombre are required; text fields default to empty
 * strings and horarios and servicios to empty collections.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

/**
 * personalidad, recordatorios and sena default to new no-argument instances of their types,
 * bot_pausado to false and slug to null.
 */
@Serializable
data class NegocioDto(
    val id: Int,
    val nombre: String,
    val descripcion: String = "",
    val direccion: String = "",
    val telefono: String = "",
    val alias_pago: String = "",
    val titular_pago: String = "",
    val instrucciones_ia: String = "",
    val horarios: Map<String, String> = emptyMap(),
    val servicios: List<ServicioDto> = emptyList(),
    val personalidad: PersonalidadDto = PersonalidadDto(),
    val recordatorios: RecordatoriosDto = RecordatoriosDto(),
    val sena: SenaDto = SenaDto(),
    val bot_pausado: Boolean = false,
    val slug: String? = null,
)
