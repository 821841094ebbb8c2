/*
 * Serializable fecha with its turnos count, 0 by default.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class DiaSemanaV2(
    val fecha: String,
    val turnos: Int = 0,
)
