package com.cydeza.app.ui.admin

/**
 * Screen state for creating a business; creadoId stays null until a creation succeeds.
 */
data class NuevoNegocioUiState(
    val form: NuevoNegocioForm = NuevoNegocioForm(),
    /** true mientras se envía el formulario. */
    val enviando: Boolean = false,
    val error: String? = null,
    /** id del negocio recién creado. */
    val creadoId: Int? = null
)
