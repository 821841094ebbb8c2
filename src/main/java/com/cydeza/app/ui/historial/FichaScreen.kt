package com.cydeza.app.ui.historial

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cydeza.app.ui.components.AngelaCard
import com.cydeza.app.ui.components.AngelaTopBar
import com.cydeza.app.ui.components.ButtonSpinner
import com.cydeza.app.ui.components.EstadoCargando
import com.cydeza.app.ui.components.EstadoError

/**
 * La ficha de una persona: sus datos, "¿Quién es?", sus turnos, ir a su charla (onAbrirConversacion) y
 * borrarla, que vuelve atrás.
 */
@Composable
fun FichaScreen(
    onBack: () -> Unit,
    onAbrirConversacion: (Int) -> Unit,
    viewModel: FichaViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    val cliente = uiState.cliente
    var editando by remember { mutableStateOf(false) }
    var queEs by remember { mutableStateOf(false) }
    var borrando by remember { mutableStateOf(false) }

    Column {
        AngelaTopBar(cliente?.nombre ?: "Ficha") {
            TextButton(onBack) { Text("Volver") }
        }
        when {
            uiState.cargando && cliente == null -> EstadoCargando()
            cliente == null -> EstadoError("No se pudo cargar la ficha.", viewModel::cargar)
            else -> LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                item {
                    AngelaCard {
                        Text(cliente.nombre ?: "Sin nombre", style = MaterialTheme.typography.titleMedium)
                        Text("Teléfono: ${cliente.telefono ?: "—"}")
                        Text("DNI: ${cliente.dni ?: "—"}")
                        Text(
                            listOfNotNull(
                                when (cliente.tipo) { "equipo" -> "Equipo"; "otro" -> "Otro"; else -> "Cliente" },
                                if (cliente.angelaContesta) "Angela le contesta" else "Angela no le contesta",
                                if (cliente.sinSena) "sin seña" else null,
                            ).joinToString(" · "),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        uiState.mensaje?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            OutlinedButton(onClick = { editando = true }) { Text("Editar") }
                            OutlinedButton(onClick = { queEs = true }) { Text("¿Quién es?") }
                        }
                        TextButton(onClick = { onAbrirConversacion(cliente.id) }) { Text("Ver conversación") }
                    }
                }
                item { Text("Turnos", style = MaterialTheme.typography.titleMedium) }
                val turnos = uiState.turnos
                when {
                    turnos == null -> item { Text("No se pudieron traer los turnos.", color = MaterialTheme.colorScheme.error) }
                    turnos.isEmpty() -> item { Text("Todavía no tiene turnos.", color = MaterialTheme.colorScheme.onSurfaceVariant) }
                    else -> items(turnos.sortedByDescending { it.inicio }, key = { it.id }) { t ->
                        AngelaCard {
                            Text("${t.fecha} ${t.hora} · ${t.servicio}")
                            Text(t.estado, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
                item {
                    TextButton(onClick = { borrando = true }, modifier = Modifier.fillMaxWidth()) {
                        Text("Borrar persona", color = MaterialTheme.colorScheme.error)
                    }
                }
            }
        }
    }

    if (editando && cliente != null) {
        DialogoEditarCliente(cliente, uiState.guardando, uiState.mensaje, onCancelar = { editando = false }) { nombre, telefono, dni ->
            viewModel.guardarCliente(nombre, telefono, dni) { ok -> if (ok) editando = false }
        }
    }
    if (queEs && cliente != null) {
        DialogoQueEs(cliente, conSena = true, onCancelar = { queEs = false }) { tipo, contesta, sinSena ->
            viewModel.guardarQueEs(tipo, contesta, sinSena)
            queEs = false
        }
    }
    if (borrando && cliente != null) {
        AlertDialog(
            onDismissRequest = { if (!uiState.guardando) borrando = false },
            title = { Text("¿Borrar a ${cliente.nombre ?: "esta persona"}?") },
            text = { Text("Deja de aparecer en las listas.") },
            confirmButton = {
                Button(
                    onClick = { viewModel.borrarPersona(onBack) },
                    enabled = !uiState.guardando,
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                ) { if (uiState.guardando) ButtonSpinner() else Text("Borrar") }
            },
            dismissButton = { TextButton(onClick = { borrando = false }, enabled = !uiState.guardando) { Text("Cancelar") } },
        )
    }
}
