package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/**
 * Miniweb / landing: slug, si está activa, si muestra horarios y precios,
 * y colores (encabezado + acento).
 */
@Serializable
data class MiniwebEntradaV2(
    val slug: String,
    val activa: Boolean,
    val mostrarHorarios: Boolean,
    val mostrarPrecios: Boolean,
    val colorEncabezado: String? = null,
    val colorAcento: String? = null
)
