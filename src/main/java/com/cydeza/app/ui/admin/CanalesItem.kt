/*
 * Adds one lazy-list item that shows a business's channels as a card. The card has a header with
 * the total monthly cost, a placeholder when there are no channels, one tappable row per channel,
 * and an add button. Row taps and the add button both call viewModel.abrirCanal, with the channel
 * or with null; the Vincular button instead writes the channel id into the caller-owned vinculando
 * state.
 */
package com.cydeza.app.ui.admin

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydeza.app.data.model.NegocioDetalleDto
import com.cydeza.app.ui.components.AngelaCard

// Tarjeta de canales del negocio: una fila por canal (tocar = editar) y
// botón para agregar mientras falten tipos por configurar.
internal fun LazyListScope.canalesItem(
    n: NegocioDetalleDto,
    viewModel: NegocioDetalleViewModel,
    vinculando: MutableState<Int?>,
) {
    item {
        AngelaCard {
            Titulo("Canales · ${pesos(n.costo_total)}/mes")
            if (n.canales.isEmpty()) {
                // The forEach below still runs on the empty list and draws nothing, so only the
                // placeholder shows.
                Vacio("Sin canales configurados.")
            }
            // The status checks habilitado before activo, so a channel with habilitado=false and
            // activo=true reads "deshabilitado".
            n.canales.forEach { c ->
                val estado = if (!c.habilitado) "deshabilitado"
                    else if (!c.activo) "apagado por el dueño"
                    else "activo"
                // The whole row is the tap target for editing the existing channel.
                Row(
                    Modifier.fillMaxWidth()
                        .clickable { viewModel.abrirCanal(c) }
                        .padding(vertical = 6.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(nombreCanal(c.tipo), style = MaterialTheme.typography.bodyLarge)
                        Text(
                            "$estado · ${pesos(c.costo_mensual)}/mes" +
                                (if (c.proveedor == "waha") " · por WAHA" else ""),
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                    // Solo los canales por WAHA se vinculan desde aquí.
                    if (c.proveedor == "waha") {
                        // Stores the channel id in the caller's MutableState; this function does
                        // not read it back.
                        TextButton(onClick = { vinculando.value = c.id }) {
                            Text("Vincular")
                        }
                    }
                    // The icon has no handler of its own and only marks the row as editable.
                    Icon(
                        Icons.Filled.Edit,
                        "Editar canal",
                        Modifier.size(18.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
            // With, say, three entries in TIPOS_CANAL, two channels show the button and three hide
            // it.
            if (n.canales.size < TIPOS_CANAL.size) {
                // Passing null to abrirCanal asks for a new channel instead of an existing one.
                TextButton(onClick = { viewModel.abrirCanal(null) }) {
                    Text("Agregar canal")
                }
            }
        }
    }
}
