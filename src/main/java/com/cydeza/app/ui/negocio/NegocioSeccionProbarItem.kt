/*
 * Renders SeccionProbar as a lazy list item with only the view model and no screen state.
 */
package com.cydeza.app.ui.negocio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class NegocioSeccionProbarItem(
    private val viewModel: NegocioViewModel
) {
    @Composable
    fun LazyItemScope.Content() {
        SeccionProbar(viewModel)
    }
}
