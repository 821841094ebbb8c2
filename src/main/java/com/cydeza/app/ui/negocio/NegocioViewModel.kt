package com.cydeza.app.ui.negocio

/** Claves de los días, en el orden de la semana. */
internal val ORDEN_DIAS = listOf("lunes", "martes", "miercoles", "jueves", "viernes", "sabado", "domingo")

/**
 * Display names in the same order as ORDEN_DIAS, so the same index gives a day's key and its
 * label.
 */
val DIAS_SEMANA = listOf("Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado", "Domingo")

/** De los campos editables de trabajo a una foto comparable. */
fun NegocioUiState.edicion() = Edicion(datos, horarios, servicios, personalidad, recordatorios, sena)

/** Hay cambios si la edición difiere del original. */
fun NegocioUiState.hayCambios(): Boolean = original != null && original != edicion()
