/*
 * Carries one web channel's serializable settings: state, active flag, slug, optional URL and
 * image, header and accent colors, and display toggles.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

/**
 * When decoding, canal_estado, activo and slug must be present, while fields with defaults fall
 * back to them if missing.
 */
@Serializable
data class WebDto(
    val canal_estado: String,
    val activo: Boolean,
    val slug: String,
    val slug_sugerido: String = "",
    val url: String? = null,
    val color_header: String = "#0F172A",
    val color_acento: String = "#4F46E5",
    val mostrar_horarios: Boolean = true,
    val mostrar_precios: Boolean = true,
    val imagen: String? = null
)
