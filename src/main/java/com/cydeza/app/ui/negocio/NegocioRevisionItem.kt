/*
 * Shows the view model's revision in a lazy list item.
 */
package com.cydeza.app.ui.negocio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.cydeza.app.ui.components.CuadroRevision

internal class NegocioRevisionItem(
    private val viewModel: NegocioViewModel
) {
    @Composable
    fun LazyItemScope.Content() {
        // Recomposes on each new revision value, and draws nothing while it is null.
        viewModel.revision.collectAsState().value?.let { CuadroRevision(it.bloqueos, it.avisos) }
    }
}
