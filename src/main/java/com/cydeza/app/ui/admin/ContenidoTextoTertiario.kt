/*
 * Returns a lazy-list item lambda that shows the given text in bodyMedium style and the tertiary
 * color, both read from MaterialTheme when the item composes.
 */
package com.cydeza.app.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal fun contenidoTextoTertiario(
    texto: String,
): @Composable LazyItemScope.() -> Unit = {
    Text(
        texto,
        style = MaterialTheme.typography.bodyMedium,
        color = MaterialTheme.colorScheme.tertiary,
    )
}
