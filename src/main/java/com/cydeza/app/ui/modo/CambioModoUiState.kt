/*
 * Selector state: whether a mode change is running, and its error.
 */
package com.cydeza.app.ui.modo

data class CambioModoUiState(
    val cambiando: Boolean = false,
    val error: String? = null
)
