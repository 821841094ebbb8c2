package com.cydeza.app.ui.negocio

/** Horario editable de un día (jornada principal + jornada tarde). */
data class HorarioDiaEdit(
    val abierto: Boolean,
    val apertura: String, // "HH:MM"
    val cierre: String,
    val tardeActiva: Boolean = false,
    val tardeApertura: String = "16:00",
    val tardeCierre: String = "20:00",
)
