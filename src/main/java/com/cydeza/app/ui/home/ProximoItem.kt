/*
 * Returns a lazy-list item lambda calling Proximo with the TurnoV2, the InicioV2 and abrir.
 */
package com.cydeza.app.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cydeza.app.data.v2.InicioV2
import com.cydeza.app.data.v2.TurnoV2

fun ProximoItem(
    p: TurnoV2,
    h: InicioV2,
    abrir: (Int) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    Proximo(p, h, abrir)
}
