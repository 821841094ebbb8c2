package com.cydeza.app.ui.negocio

/** Recordatorios automáticos enviados antes de la cita. */
data class RecordatoriosEdit(
    val activo: Boolean = false,
    val horasAntes: String = "24",
    val mensaje: String = "",
)
