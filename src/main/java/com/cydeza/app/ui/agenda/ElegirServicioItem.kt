/*
 * Renders one row of a lazy list of services to pick from. Tapping the row reports the service
 * through onElegir and then sets the shared abierto state to false. The name is drawn in the
 * primary color when it matches elegido. A muted detail line sits below the name.
 */
package com.cydeza.app.ui.agenda

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.cydeza.app.data.v2.ServicioV2

/** Fila de un servicio en la lista para elegir; el elegido se resalta. */
class ElegirServicioItem(
    private val items: List<ServicioV2>,
    private val onElegir: (ServicioV2) -> Unit,
    private val abierto: MutableState<Boolean>,
    private val elegido: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be a valid position in items, otherwise this lookup throws.
        val v = items[index]
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The choice is passed on first, and only then is abierto cleared, all within
                    // the same click.
                    onElegir(v)
                    abierto.value = false
                }
                .padding(vertical = 10.dp),
        ) {
            Text(
                v.nombre,
                color = if (v.nombre ==
                    elegido
                ) {
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.colorScheme.onSurface
                },
                style = MaterialTheme.typography.bodyLarge,
            )
            // Parts are joined with " · ". A blank or null seccion is left out, and so is any null
            // part. Empty lugares is left out too, and otherwise they are joined with commas after
            // "con". For example, with a blank seccion and lugares A and B, the line reads
            // "<minutos> · con A, B".
            Text(
                listOfNotNull(
                    v.seccion?.takeIf { it.isNotBlank() },
                    minutos(
                        v.duracionMinutos,
                    ),
                    v.lugares.takeIf { it.isNotEmpty() } ?.let { "con ${it.joinToString(", ")}" },
                ).joinToString(" · "),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // A divider follows every row, the last one included.
        HorizontalDivider()
    }
}
