package com.cydeza.app.ui.registro

/**
 * A non-null error and mensajeExito are set by different outcomes of one submission.
 */
data class RegistroUiState(
    val form: RegistroForm = RegistroForm(),
    val enviando: Boolean = false,
    val error: String? = null,
    /** No-null = registro OK: contiene el mensaje a mostrar. */
    val mensajeExito: String? = null,
)
