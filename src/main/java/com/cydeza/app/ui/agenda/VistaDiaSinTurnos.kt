/*
 * Shows the message for a day with no turnos in muted text, naming uiState.con when it is set.
 */
package com.cydeza.app.ui.agenda

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Estado vacío del día. */
class VistaDiaSinTurnos(private val uiState: AgendaUiState) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A null con gives the generic message. Any other value is inserted in its string form, so
        // a value X reads "No hay turnos con X este día."
        Text(
            if (uiState.con
                == null
            ) {
                "No hay turnos este día."
            } else {
                "No hay turnos con ${uiState.con} este día."
            },
            modifier = Modifier.padding(8.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
