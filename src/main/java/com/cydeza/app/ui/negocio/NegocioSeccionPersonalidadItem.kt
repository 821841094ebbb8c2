/*
 * Renders SeccionPersonalidad as a lazy list item, passing the screen state and view model.
 */
package com.cydeza.app.ui.negocio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class NegocioSeccionPersonalidadItem(
    private val viewModel: NegocioViewModel,
    private val uiState: State<NegocioUiState>
) {
    @Composable
    fun LazyItemScope.Content() {
        // Recomposes whenever uiState changes.
        SeccionPersonalidad(uiState.value, viewModel)
    }
}
