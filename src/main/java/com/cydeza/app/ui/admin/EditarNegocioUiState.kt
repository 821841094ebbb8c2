/*
 * Immutable edit-screen state; starts with cargando true and an empty default form.
 */
package com.cydeza.app.ui.admin

data class EditarNegocioUiState(
    val cargando: Boolean = true,
    val form: EditarNegocioForm = EditarNegocioForm(),
    val enviando: Boolean = false,
    val error: String? = null,
    val guardado: Boolean = false
)
