package com.cydeza.app.ui.admin

import java.time.LocalDate

/** Campos editables del formulario. */
data class EditarNegocioForm(
    val nombre: String = "",
    val numero: String = "",
    val username: String = "",
    val activoHasta: LocalDate? = null,
    val esPrueba: Boolean = false,
    val mensajesLimite: String = "0",
    val controlarClientesNuevos: Boolean = false
)
