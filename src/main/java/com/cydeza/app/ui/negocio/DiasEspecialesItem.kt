/*
 * Lazy-list item that shows DiasEspeciales for the given professional and view model under a fixed
 * heading.
 */
package com.cydeza.app.ui.negocio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class DiasEspecialesItem(
    private val e: ProfesionalEdit,
    private val viewModel: NegocioViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = DiasEspeciales(e, viewModel, "Francos, vacaciones y días extra")
}
