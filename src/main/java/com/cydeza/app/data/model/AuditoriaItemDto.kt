/*
 * Carries one audit record decoded through kotlinx.serialization.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent from the input; the rest are required when decoding.
 */
@Serializable
data class AuditoriaItemDto(
    val id: Int,
    val usuario: String,
    val accion: String,
    val detalle: String = "",
    val ip: String = "",
    val timestamp: String,
    val negocio: String? = null,
    val categoria: String? = null,
)
