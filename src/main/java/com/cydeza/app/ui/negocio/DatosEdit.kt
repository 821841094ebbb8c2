package com.cydeza.app.ui.negocio

/** Datos básicos del negocio (strings). */
data class DatosEdit(
    val nombre: String = "",
    val descripcion: String = "",
    val direccion: String = "",
    val telefono: String = "",
    val aliasPago: String = "",
    val titularPago: String = "",
)
