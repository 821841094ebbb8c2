/*
 * Builds the Hoy screen from HomeViewModel's state: a top bar with reload and logout, then one of
 * three bodies depending on whether the day's data has arrived. Once inicio is present, a lazy
 * list stacks the greeting, optional notices, the attention cards and the day summaries. Each
 * block comes from an item factory that takes the data and callbacks it needs. Two local states
 * drive the dialogs drawn after the column: porLiberar holds the turno awaiting release
 * confirmation, and vinculando opens the WhatsApp linking dialog. The dialogs clear them when
 * closed.
 */
package com.cydeza.app.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cydeza.app.data.v2.TurnoV2
import com.cydeza.app.ui.components.AngelaTopBar
import com.cydeza.app.ui.components.DialogoVinculo
import com.cydeza.app.ui.components.EstadoCargando
import com.cydeza.app.ui.components.EstadoError
import com.cydeza.app.ui.components.Recargable

/**
 * Hoy: saludo, avisos (prueba, configuración, WhatsApp), lo que necesita atención, números,
 * próximo turno, turnos de hoy, la semana y las últimas conversaciones.
 */
@Composable
fun HomeScreen(
    onLogout: () -> Unit,
    onAbrirConversacion: (Int) -> Unit,
    onAngelaClick: () -> Unit,
    onAgendaClick: () -> Unit,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    // The State object is kept apart from the delegated value so it can be handed to AtencionItem,
    // which then reads the latest state itself.
    val uiStateDelegate = viewModel.uiState.collectAsState()
    val uiState by uiStateDelegate
    val porLiberar = remember { mutableStateOf<TurnoV2?>(null) }
    val vinculando = remember { mutableStateOf(false) }
    val h = uiState.inicio

    Column {
        AngelaTopBar("Hoy", viewModel::cargarTurnosHoy) {
            IconButton(onClick = {
                viewModel.logout()
                onLogout()
            }) {
                Icon(Icons.AutoMirrored.Filled.Logout, contentDescription = "Cerrar sesión", tint = MaterialTheme.colorScheme.onSurface)
            }
        }
        when {
            // The spinner shows only while the first load runs; once inicio exists, later reloads
            // keep the old data on screen.
            uiState.cargando && h == null -> EstadoCargando()
            // With no data and no load running, this shows the load error, or a generic message
            // when errorCarga is null, with retry wired to the same reload.
            h == null -> EstadoError(uiState.errorCarga ?: "No se pudo cargar el día.", viewModel::cargarTurnosHoy)
            else -> Recargable(onRefresh = viewModel::cargarTurnosHoy, cargando = uiState.cargando) {
                LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    item(content = SaludoItem(h))
                    // A failed reload over existing data shows its error near the top of the list
                    // instead of replacing the list.
                    uiState.errorCarga?.let { e -> item { Text(e, color = MaterialTheme.colorScheme.error) } }
                    uiState.pruebaVence?.let { item(content = AvisoPruebaItem(it)) }
                    if (uiState.horarioCerrado) item(content = AvisoConfigItem(onAngelaClick))
                    if (uiState.canalVinculableId != null) item(content = AvisoWhatsappItem(vinculando))
                    uiState.errorAccion?.let { e -> item { Text(e, color = MaterialTheme.colorScheme.error) } }
                    if (h.atencion.isNotEmpty()) {
                        // porLiberar is passed only to this item, so the release dialog below can
                        // only be opened from an attention card; the block is skipped when nothing
                        // needs attention.
                        item(content = AtencionItem(h, viewModel, onAbrirConversacion, uiStateDelegate, porLiberar))
                    }
                    item(content = NumerosItem(h))
                    h.proximo?.let { item(content = ProximoItem(it, h, onAbrirConversacion)) }
                    item(content = TurnosDeHoyItem(h, onAgendaClick))
                    item(content = SemanaItem(h, onAgendaClick))
                    // This is the same puedeVerHistorial flag that MainScreen uses to hide the
                    // Conversaciones tab.
                    if (uiState.puedeVerHistorial) item(content = ConversacionesItem(h, onAbrirConversacion))
                }
            }
        }
    }

    // Confirming calls resolverSena with false for this turno and then clears porLiberar;
    // dismissing the dialog or tapping Volver only clears it, so nothing is sent.
    porLiberar.value?.let { t ->
        AlertDialog(
            onDismissRequest = { porLiberar.value = null },
            title = { Text("¿Liberar el turno?") },
            text = { Text("La seña de ${t.cliente.nombre ?: "este cliente"} no llegó: el horario del ${diaCorto(t.fecha)} a las ${t.hora} queda libre.") },
            confirmButton = {
                Button(onClick = {
                    viewModel.resolverSena(t.id, false)
                    porLiberar.value = null
                }) { Text("Liberar") }
            },
            dismissButton = { TextButton(onClick = { porLiberar.value = null }) { Text("Volver") } },
        )
    }

    // The value is copied into a local so the null check can smart-cast, since a delegated
    // property like uiState cannot. The dialog shows only while the flag is set and a channel
    // still needs linking.
    val canal = uiState.canalVinculableId
    if (vinculando.value && canal != null) {
        // Desde Hoy sólo se vincula; desvincular queda en Canales.
        DialogoVinculo(canal, viewModel::vinculo, viewModel::codigoVinculo, null) {
            // On close, the flag is cleared and the day is reloaded so canalVinculableId and the
            // WhatsApp notice reflect the channel's new state.
            vinculando.value = false
            viewModel.cargarTurnosHoy()
        }
    }
}
