package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/**
 * Configuración de la miniweb de reservas.
 */
@Serializable
data class MiniwebV2(
    val activa: Boolean,
    val mostrarHorarios: Boolean = true,
    val mostrarPrecios: Boolean = true,
    val colorEncabezado: String = "#201e1d",
    val colorAcento: String = "#fd5d02",
    val slug: String,
    /** Canal de la miniweb; "sin_habilitar" por defecto. */
    val canal: String = "sin_habilitar",
    val publica: Boolean = false,
    /** Imagen opcional, o null si no hay. */
    val imagen: String? = null,
)
