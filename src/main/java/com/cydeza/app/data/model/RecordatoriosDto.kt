/*
 * Serializable reminder settings; every field has a default, so keys missing from the input decode
 * as inactive, 24 hours and empty text.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RecordatoriosDto(
    val activo: Boolean = false,
    val horas_antes: Int = 24,
    val mensaje: String = ""
)
