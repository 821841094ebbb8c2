package com.cydeza.app.ui.menu

import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.unit.dp

/**
 * Draws one clickable circle per PALETA_MINIWEB entry and reports the tapped color string through
 * onCambio.
 */
@Composable
internal fun SelectorColorContent(
    valor: String,
    onCambio: (String) -> Unit
): @Composable FlowRowScope.() -> Unit =
    {
        for (color in PALETA_MINIWEB) {
            // Color.parseColor throws IllegalArgumentException on strings it cannot parse, so
            // every palette entry must be a valid color string.
            // Matching ignores case, so "#FFAA00" in valor still selects a "#ffaa00" swatch.
            val seleccionado = color.equals(valor, ignoreCase = true)
            // The selected swatch gets a thicker border in the primary color
            Box(
                Modifier
                    .size(34.dp)
                    .clip(CircleShape)
                    .background(ComposeColor(Color.parseColor(color)))
                    .border(
                        if (seleccionado) 3.dp else 1.dp,
                        if (seleccionado) MaterialTheme.colorScheme.primary
                        else MaterialTheme.colorScheme.outline.copy(alpha = 0.4f),
                        CircleShape
                    )
                    .clickable { onCambio(color) }
            )
        }
    }

/** Colores que se ofrecen para la página: los de la marca primero. */
val PALETA_MINIWEB: List<String> = listOf(
    "#201e1d", "#fd5d02", "#0f172a", "#4f46e5", "#0e7490", "#15803d", "#b91c1c", "#be185d", "#7c3aed", "#a16207",
)
