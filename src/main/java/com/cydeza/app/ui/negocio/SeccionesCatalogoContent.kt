/*
 * Renders the catalogue's section list inside a caller's column: a header with the count and a
 * new-section button, a help text, one block per section with reorder, edit and delete buttons,
 * then a lock hint and an optional error. Reordering calls the view model directly, while
 * creating, editing and deleting only report the request through callbacks to the caller. Every
 * action button is enabled only while `libre` is true.
 */
package com.cydeza.app.ui.negocio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydeza.app.data.v2.SeccionV2

@Composable
internal fun ColumnScope.SeccionesCatalogoContent(
    libre: Boolean,
    lista: List<SeccionV2>,
    onNueva: (Boolean) -> Unit,
    viewModel: NegocioViewModel,
    editando: SeccionV2?,
    onEditando: (SeccionV2?) -> Unit,
    borrando: SeccionV2?,
    onBorrando: (SeccionV2?) -> Unit,
    error: String?,
) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text("Secciones · ${lista.size}", style = MaterialTheme.typography.titleMedium)
        // Only signals the request with `true`; the caller decides what creating a section looks
        // like.
        TextButton(onClick = { onNueva(true) }, enabled = libre) { Text("+ Nueva sección") }
    }
    Text(
        "Agrupan tus servicios. La explicación vale para todos los de esa sección (ej.: “Todos incluyen limado y esmaltado”) y Angela la usa al explicarlos.",
        style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant
    )
    lista.forEachIndexed { i, s ->
        Column(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
            // Pluralises by exact count: 1 gives "1 servicio", while 0 or 5 give "0 servicios" and
            // "5 servicios".
            Text("${s.nombre} · ${s.servicios} servicio${if (s.servicios == 1) "" else "s"}", style = MaterialTheme.typography.bodyLarge)
            // `ifBlank` turns an all-whitespace explanation into null, so both null and blank fall
            // back to "Sin explicación".
            Text(s.explicacion?.ifBlank { null } ?: "Sin explicación", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.Top) {
                // Passes the list index and a direction of -1 or +1. With three sections, index 0
                // can only move down and index 2 only up.
                TextButton(onClick = { viewModel.moverSeccionCatalogo(i, -1) }, enabled = libre && i > 0) { Text("↑") }
                TextButton(onClick = { viewModel.moverSeccionCatalogo(i, +1) }, enabled = libre && i < lista.size - 1) { Text("↓") }
                TextButton(onClick = { onEditando(s) }, enabled = libre) { Text("Editar") }
                TextButton(onClick = { onBorrando(s) }, enabled = libre) { Text("Borrar") }
            }
        }
        HorizontalDivider()
    }
    // Explains why the buttons above are disabled, and appears only while `libre` is false.
    if (!libre) Text("Para cambiar las secciones, primero guardá o cancelá lo que estás editando.", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    // A null error draws nothing.
    error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
}
