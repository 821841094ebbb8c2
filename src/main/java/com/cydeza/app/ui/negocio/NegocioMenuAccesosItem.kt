/*
 * Wraps a navigation callback so a lazy list item can render MenuAccesos with it.
 */
package com.cydeza.app.ui.negocio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class NegocioMenuAccesosItem(
    private val onIr: (String) -> Unit
) {
    @Composable
    fun LazyItemScope.Content() {
        MenuAccesos(onIr)
    }
}
