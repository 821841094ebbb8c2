/*
 * Returns a lazy-list item lambda passing the whole InicioV2 and onVerAgenda to TurnosDeHoy.
 */
package com.cydeza.app.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cydeza.app.data.v2.InicioV2

fun TurnosDeHoyItem(
    h: InicioV2,
    onVerAgenda: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    TurnosDeHoy(h, onVerAgenda)
}
