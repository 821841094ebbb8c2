/*
 * Returns a lazy-list item lambda that calls AvisoConfig with onCompletarConfig unchanged.
 */
package com.cydeza.app.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

fun AvisoConfigItem(
    onCompletarConfig: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    AvisoConfig(onCompletarConfig)
}
