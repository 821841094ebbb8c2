package com.cydeza.app.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * The remembered lambda keeps one instance across recompositions and writes true into the shared
 * vinculando state.
 */
fun AvisoWhatsappItem(
    vinculando: MutableState<Boolean>,
): @Composable LazyItemScope.() -> Unit = {
    AvisoWhatsapp(remember { { vinculando.value = true } })
}
