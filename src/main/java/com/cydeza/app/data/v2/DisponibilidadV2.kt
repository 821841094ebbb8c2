/*
 * Serializable availability: abierto is false and libresManana and libresTarde are empty lists by
 * default.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class DisponibilidadV2(
    val abierto: Boolean = false,
    val libresManana: List<String> = emptyList(),
    val libresTarde: List<String> = emptyList(),
)
