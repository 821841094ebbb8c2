package com.cydeza.app.ui.agenda

/** Estado del formulario de añadir turno. */
data class NuevoTurnoForm(
    val hora: String = "10:00",
    val nombre: String = "",
    val apellido: String = "",
    val telefono: String = "",
    val dni: String = "",
    val servicio: String = "",
    val ademas: List<String> = emptyList(),
    val lugar: String = "",
)
