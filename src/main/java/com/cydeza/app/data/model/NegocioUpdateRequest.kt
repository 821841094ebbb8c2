/*
 * Serializable update where every field is nullable and defaults to null, including the horarios
 * map and the servicios list of ServicioDto.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NegocioUpdateRequest(
    val nombre: String? = null,
    val descripcion: String? = null,
    val direccion: String? = null,
    val telefono: String? = null,
    val alias_pago: String? = null,
    val titular_pago: String? = null,
    val instrucciones_ia: String? = null,
    val horarios: Map<String, String>? = null,
    val servicios: List<ServicioDto>? = null,
)
