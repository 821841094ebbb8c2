/*
 * Renders SeccionSena as a lazy list item from the screen state and view model.
 */
package com.cydeza.app.ui.negocio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class NegocioSeccionSenaItem(
    private val viewModel: NegocioViewModel,
    private val uiState: State<NegocioUiState>
) {
    @Composable
    fun LazyItemScope.Content() {
        // Recomposes on each uiState change.
        SeccionSena(uiState.value, viewModel)
    }
}
