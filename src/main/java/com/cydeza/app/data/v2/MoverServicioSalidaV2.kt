/*
 * Serializable result wrapping a single required TurnoV2.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class MoverServicioSalidaV2(
    val turno: TurnoV2,
)
