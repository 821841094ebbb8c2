package com.cydeza.app.ui.registro

/**
 * Datos del formulario de registro.
 */
data class RegistroForm(
    val nombre: String = "",
    val email: String = "",
    val whatsapp: String = "",
    val username: String = "",
    val password: String = "",
    val password2: String = "",
)
