package com.cydeza.app.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cydeza.app.data.v2.TurnoV2
import com.cydeza.app.ui.components.AngelaTopBar
import com.cydeza.app.ui.components.ButtonSpinner
import com.cydeza.app.ui.components.EstadoCargando
import com.cydeza.app.ui.components.EstadoError
import com.cydeza.app.ui.components.Recargable
import kotlinx.coroutines.launch

/**
 * Hoy: saludo, avisos (prueba, configuración, WhatsApp), lo que necesita atención, números,
 * próximo turno, turnos de hoy, la semana y las últimas conversaciones.
 */
@Composable
fun HomeScreen(
    onLogout: () -> Unit,
    onVerFicha: (Int) -> Unit,
    onAngelaClick: () -> Unit,
    onAgendaClick: () -> Unit,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    val uiStateDelegate = viewModel.uiState.collectAsState()
    val uiState by uiStateDelegate
    val liberarDelegate = remember { mutableStateOf<TurnoV2?>(null) }
    val vinculandoDelegate = remember { mutableStateOf(false) }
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
            uiState.cargando && h == null -> EstadoCargando()
            h == null -> EstadoError(uiState.errorCarga ?: "No se pudo cargar el día.", viewModel::cargarTurnosHoy)
            else -> Recargable(onRefresh = viewModel::cargarTurnosHoy, cargando = uiState.cargando) {
                LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    item(content = SaludoItem(h))
                    uiState.errorCarga?.let { e -> item { Text(e, color = MaterialTheme.colorScheme.error) } }
                    uiState.pruebaVence?.let { item(content = AvisoPruebaItem(it)) }
                    if (uiState.horarioCerrado) item(content = AvisoConfigItem(onAngelaClick))
                    if (uiState.canalVinculableId != null) item(content = AvisoWhatsappItem(vinculandoDelegate))
                    uiState.errorAccion?.let { e -> item { Text(e, color = MaterialTheme.colorScheme.error) } }
                    if (h.atencion.isNotEmpty()) {
                        item(content = AtencionItem(h, viewModel, onVerFicha, uiStateDelegate, liberarDelegate))
                    }
                    item(content = NumerosItem(h))
                    h.proximo?.let { item(content = ProximoItem(it, h, onVerFicha)) }
                    item(content = TurnosDeHoyItem(h, onAgendaClick))
                    item(content = SemanaItem(h, onAgendaClick))
                    if (uiState.puedeVerHistorial) item(content = ConversacionesItem(h, onVerFicha))
                }
            }
        }
    }

    liberarDelegate.value?.let { t ->
        AlertDialog(
            onDismissRequest = { liberarDelegate.value = null },
            title = { Text("¿Liberar el turno?") },
            text = { Text("La seña de ${t.cliente.nombre ?: "este cliente"} no llegó: el horario del ${diaCorto(t.fecha)} a las ${t.hora} queda libre.") },
            confirmButton = {
                Button(onClick = {
                    viewModel.resolverSena(t.id, false)
                    liberarDelegate.value = null
                }) { Text("Liberar") }
            },
            dismissButton = { TextButton(onClick = { liberarDelegate.value = null }) { Text("Volver") } },
        )
    }

    val canal = uiState.canalVinculableId
    if (vinculandoDelegate.value && canal != null) {
        DialogoVincular(canal, viewModel) {
            vinculandoDelegate.value = false
            viewModel.cargarTurnosHoy()
        }
    }
}

/**
 * Vincula WhatsApp con un código: se pide el código para el número del negocio, se ingresa en
 * WhatsApp (Dispositivos vinculados) y después se verifica el estado del vínculo.
 */
@Composable
private fun DialogoVincular(canalId: Int, viewModel: HomeViewModel, onCerrar: () -> Unit) {
    var telefono by remember { mutableStateOf("") }
    var codigo by remember { mutableStateOf<String?>(null) }
    var estado by remember { mutableStateOf<String?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    var enviando by remember { mutableStateOf(false) }
    val alcance = rememberCoroutineScope()
    LaunchedEffect(canalId) {
        val (v, e) = viewModel.vinculo(canalId)
        estado = v?.estado
        error = e
    }
    val vinculado = estado == "conectado"
    AlertDialog(
        onDismissRequest = onCerrar,
        title = { Text("Vincular WhatsApp") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                when {
                    vinculado -> Text("¡Listo! El WhatsApp del negocio quedó vinculado.")
                    codigo == null -> {
                        Text("Escribí el número de WhatsApp del negocio y te damos un código para vincularlo.")
                        OutlinedTextField(
                            value = telefono,
                            onValueChange = { telefono = it },
                            label = { Text("Número de WhatsApp") },
                            singleLine = true,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                    else -> {
                        Text("En ese teléfono abrí WhatsApp › Dispositivos vinculados › Vincular con el número de teléfono, y escribí este código:")
                        Text(codigo.orEmpty(), style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
                    }
                }
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
        confirmButton = {
            when {
                vinculado -> Button(onClick = onCerrar) { Text("Listo") }
                codigo == null -> Button(
                    onClick = {
                        enviando = true
                        alcance.launch {
                            codigo = viewModel.codigoVinculo(canalId, telefono.trim())
                            error = if (codigo == null) "No se pudo pedir el código. Probá de nuevo." else null
                            enviando = false
                        }
                    },
                    enabled = telefono.isNotBlank() && !enviando,
                ) { if (enviando) ButtonSpinner() else Text("Pedir código") }
                else -> Button(
                    onClick = {
                        enviando = true
                        alcance.launch {
                            val (v, e) = viewModel.vinculo(canalId)
                            estado = v?.estado
                            error = e ?: if (v?.estado != "conectado") "Todavía no figura vinculado. Revisá el código en el teléfono." else null
                            enviando = false
                        }
                    },
                    enabled = !enviando,
                ) { if (enviando) ButtonSpinner() else Text("Ya lo ingresé") }
            }
        },
        dismissButton = { if (!vinculado) TextButton(onClick = onCerrar) { Text("Cerrar") } },
    )
}
