/*
 * Serializable booking request that needs clienteId, servicioId, fecha and hora; lugar and the
 * serviciosExtra id list are optional and null by default.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ReservaV2(
    val clienteId: Int,
    val servicioId: Int,
    val fecha: String,
    val hora: String,
    val lugar: String? = null,
    val serviciosExtra: List<Int>? = null,
)
