/*
 * Renders one day of the week view as a clickable card. The card holds a header with the day name,
 * short date and number of turnos, then an optional blocked notice, then one line per turno.
 * Tapping the card asks the view model to open that date in the day view.
 */
package com.cydeza.app.ui.agenda

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.cydeza.app.data.model.TurnoDto
import com.cydeza.app.ui.components.AngelaCard
import java.time.LocalDate

internal class VistaSemanaDayItem(
    private val viewModel: AgendaViewModel,
    private val dia: LocalDate,
    private val uiState: AgendaUiState,
    private val turnos: List<TurnoDto>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The whole card is the click target, so tapping any of its lines switches to
        // VistaAgenda.DIA for this date.
        AngelaCard(Modifier.clickable { viewModel.irADia(dia, VistaAgenda.DIA) }) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                Text(
                    "${nombreDia(dia)} ${dia.format(FMT_CORTA)}",
                    color = if (dia == LocalDate.now()) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onSurface
                    },
                    style = MaterialTheme.typography.titleMedium,
                )
                Text("${turnos.size} turno(s)", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // A non-null bloqueo adds a red line; with a null motivo only the word shows,
            // otherwise the motivo follows a dot separator.
            uiState.bloqueado(dia)?.let { bloqueo ->
                Text(
                    "Bloqueado${bloqueo.motivo?.let { " · $it" }.orEmpty()}",
                    color = MaterialTheme.colorScheme.error,
                )
            }
            // The time shown is the first five characters after the first T, so ...T09:30:00
            // yields 09:30; without a T, the first five characters of the whole string are used,
            // and a null cliente_nombre shows "Cliente".
            turnos.forEach { turno ->
                Text(
                    "${turno.fecha_hora.substringAfter("T").take(5)} · ${turno.cliente_nombre ?: "Cliente"}${turno.servicio?.let { " · $it" }.orEmpty()}",
                    color = colorEstado(turno.estado),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
