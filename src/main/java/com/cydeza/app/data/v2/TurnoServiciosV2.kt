package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/**
 * Servicios de un turno, con la marca opcional `forzar`.
 */
@Serializable
data class TurnoServiciosV2(
    val servicios: List<ItemServicioV2>,
    val forzar: Boolean? = null,
)
