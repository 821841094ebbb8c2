/*
 * Returns a lazy-list item lambda that hands the whole InicioV2 to Numeros.
 */
package com.cydeza.app.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cydeza.app.data.v2.InicioV2

fun NumerosItem(
    h: InicioV2,
): @Composable LazyItemScope.() -> Unit = {
    Numeros(h)
}
