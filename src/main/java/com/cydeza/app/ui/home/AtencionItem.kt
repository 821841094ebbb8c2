package com.cydeza.app.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.cydeza.app.data.v2.InicioV2
import com.cydeza.app.data.v2.TurnoV2

/**
 * uiStateDelegate.value is read inside the item's lambda, so the item recomposes when that state
 * changes. The remembered callback keeps one instance and stores the chosen turno in
 * porLiberar.
 */
fun AtencionItem(
    h: InicioV2,
    viewModel: HomeViewModel,
    abrir: (Int) -> Unit,
    uiStateDelegate: State<HomeUiState>,
    porLiberar: MutableState<TurnoV2?>,
): @Composable LazyItemScope.() -> Unit = {
    Atencion(
        h,
        uiStateDelegate.value,
        viewModel,
        abrir,
        remember { { turno: TurnoV2 -> porLiberar.value = turno } },
    )
}
