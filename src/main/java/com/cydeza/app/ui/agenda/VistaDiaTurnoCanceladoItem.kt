package com.cydeza.app.ui.agenda

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cydeza.app.data.model.TurnoDto

internal class VistaDiaTurnoCanceladoItem(
    private val items: List<Any?>,
    private val uiState: AgendaUiState,
    private val viewModel: AgendaViewModel,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        i: Int,
    ) {
        // The cast throws if the element at this index is not a TurnoDto, so the list must hold
        // only turnos.
        TarjetaTurno(items[i] as TurnoDto, uiState, viewModel)
    }
}
