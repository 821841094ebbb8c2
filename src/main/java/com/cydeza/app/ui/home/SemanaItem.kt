/*
 * Returns a lazy-list item lambda passing only h.semana and onVerAgenda on to Semana.
 */
package com.cydeza.app.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cydeza.app.data.v2.InicioV2

fun SemanaItem(
    h: InicioV2,
    onVerAgenda: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    Semana(h.semana, onVerAgenda)
}
