/*
 * Serializable settings payload: active flag, slug, optional header and accent colors, and
 * schedule and price visibility flags.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class WebRequest(
    val activo: Boolean,
    val slug: String,
    val color_header: String? = null,
    val color_acento: String? = null,
    val mostrar_horarios: Boolean,
    val mostrar_precios: Boolean,
)
