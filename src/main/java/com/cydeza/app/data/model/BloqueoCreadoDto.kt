/*
 * Pairs a BloqueoDto with the integer turnos_en_periodo; both must be present when decoded.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BloqueoCreadoDto(
    val bloqueo: BloqueoDto,
    val turnos_en_periodo: Int,
)
