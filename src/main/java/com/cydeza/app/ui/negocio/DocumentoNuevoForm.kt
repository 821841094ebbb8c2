package com.cydeza.app.ui.negocio

/** Formulario para dar de alta un documento (nombre y contenido). */
data class DocumentoNuevoForm(
    val nombre: String = "",
    val contenido: String = "",
)
