/*
 * Pairs a serializable TurnoV2 with a boolean flag that defaults to false when absent.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ReservaSalidaV2(val turno: TurnoV2, val yaEstabaReservado: Boolean = false)
