/*
 * Renders SeccionBot as a lazy list item.
 */
package com.cydeza.app.ui.negocio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class NegocioSeccionBotItem(
    private val viewModel: NegocioViewModel,
    private val uiState: State<NegocioUiState>
) {
    @Composable
    fun LazyItemScope.Content() {
        // Reading uiState.value ties recomposition to each new screen state.
        SeccionBot(uiState.value, viewModel)
    }
}
