/*
 * Renders one section of a lazy list used to edit a professional: a divider, a heading and a
 * sideways-scrolling row of two filter chips. Both chips read the single `edit.propio` flag. A
 * click sends a copy of the edit, with that flag set, to the view model through
 * `onProfesionalChange`. The class keeps no state of its own, so the selection shown changes only
 * once the caller supplies a new edit.
 */
package com.cydeza.app.ui.negocio

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class DialogoProfesionalItem(
    private val edit: ProfesionalEdit,
    private val viewModel: NegocioViewModel,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        HorizontalDivider()
        Text("2 \u00b7 Cu\u00e1ndo atiende", style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(top = 8.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top,
            modifier = Modifier.horizontalScroll(rememberScrollState()),
        ) {
            // One flag and its negation drive the two chips, so exactly one is ever selected.
            // Clicking the chip that is already selected still sends a copy with the value
            // unchanged.
            FilterChip(selected = !edit.propio, onClick = { viewModel.onProfesionalChange(edit.copy(propio = false)) }, label = { Text("Solo usted") })
            FilterChip(selected = edit.propio, onClick = { viewModel.onProfesionalChange(edit.copy(propio = true)) }, label = { Text("Otros profesionales") })
        }
    }
}
