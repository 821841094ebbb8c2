/*
 * Lazy-list item that shows a fixed message in the theme's error color, which is read from
 * MaterialTheme when the item is composed.
 */
package com.cydeza.app.ui.negocio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class ErrorTextItem(
    private val text: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = Text(text, color = MaterialTheme.colorScheme.error)
}
