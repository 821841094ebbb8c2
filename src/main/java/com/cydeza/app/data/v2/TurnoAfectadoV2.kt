/*
 * Serializable short view of a turno: id, fecha and hora are required, cliente is optional.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class TurnoAfectadoV2(
    val id: Int,
    val fecha: String,
    val hora: String,
    val cliente: String? = null,
)
