/*
 * Serializable settings whose defaults (inactive, 24, empty message) fill any field missing from
 * decoded input.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class RecordatoriosV2(
    val activo: Boolean = false,
    val horasAntes: Int = 24,
    val mensaje: String = ""
)
