/*
 * Returns a lazy-list item lambda passing only h.conversaciones and abrir on to Conversaciones.
 */
package com.cydeza.app.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cydeza.app.data.v2.InicioV2

fun ConversacionesItem(
    h: InicioV2,
    abrir: (Int) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    Conversaciones(h.conversaciones, abrir)
}
