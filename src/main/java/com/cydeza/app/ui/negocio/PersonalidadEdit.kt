package com.cydeza.app.ui.negocio

/** Personalidad del asistente: tono, longitud, límites y derivación. */
data class PersonalidadEdit(
    val tono: String = "amigable",
    val longitud: String = "corta",
    val emojis: Boolean = false,
    val pedirSena: Boolean = false,
    val noDarPrecios: Boolean = false,
    val preciosVisibles: List<Int> = emptyList(),
    val derivarHumano: Boolean = false,
    val temasProhibidos: String = "",
    val modoBorrador: Boolean = false,
    val instrucciones: String = "",
)
