/*
 * Renders MenuSecciones as a lazy list item from the screen state and view model.
 */
package com.cydeza.app.ui.negocio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class NegocioMenuSeccionesItem(
    private val viewModel: NegocioViewModel,
    private val seccion: MutableState<SeccionAngela>,
    private val uiState: State<NegocioUiState>
) {
    @Composable
    fun LazyItemScope.Content() {
        // Reading uiState.value recomposes on each change, and a picked section overwrites
        // seccion.
        MenuSecciones(uiState.value, viewModel) { seccion.value = it }
    }
}
