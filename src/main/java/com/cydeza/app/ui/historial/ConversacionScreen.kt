package com.cydeza.app.ui.historial

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cydeza.app.data.model.MensajeDto
import com.cydeza.app.data.network.MARCA_ADJUNTO
import com.cydeza.app.data.network.comprobanteDe
import com.cydeza.app.data.v2.ClienteV2
import com.cydeza.app.ui.components.AngelaCard
import com.cydeza.app.ui.components.AngelaTopBar
import com.cydeza.app.ui.components.ButtonSpinner
import com.cydeza.app.ui.components.EstadoCargando
import com.cydeza.app.ui.components.EstadoError
import com.cydeza.app.ui.components.FilaSwitch

/**
 * Una charla: quién la atiende (tomarla o devolvérsela a Angela), los mensajes con sus imágenes,
 * la respuesta, y editar al cliente, "¿Quién es?" y limpiar el chat.
 */
@Composable
fun ConversacionScreen(
    onVolver: () -> Unit,
    viewModel: ConversacionViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    val conv = uiState.conversacion
    var texto by remember { mutableStateOf("") }
    var editando by remember { mutableStateOf(false) }
    var queEs by remember { mutableStateOf(false) }
    var limpiando by remember { mutableStateOf(false) }

    Column(Modifier.fillMaxSize().imePadding()) {
        AngelaTopBar(uiState.cliente?.nombre ?: conv?.nombre ?: conv?.tel ?: "Conversación", onAccion = viewModel::actualizar) {
            TextButton(onVolver) { Text("Volver") }
        }
        Row(Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 8.dp)) {
            TextButton(onClick = { editando = true }, enabled = uiState.cliente != null) { Text("Editar cliente") }
            TextButton(onClick = { queEs = true }, enabled = uiState.cliente != null) { Text("¿Quién es?") }
            TextButton(onClick = { limpiando = true }) { Text("Limpiar chat") }
        }
        when {
            uiState.cargando && conv == null -> EstadoCargando()
            // An error with a conversation already shown stays as a line, so the chat is kept.
            conv == null -> EstadoError(uiState.error ?: "No se pudo cargar la conversación.", viewModel::cargar)
            else -> {
                AngelaCard(Modifier.padding(horizontal = 16.dp)) {
                    Text("${conv.tel} · ${conv.canal} · ${conv.total_mensajes} mensajes",
                        color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                    conv.derivaciones.forEach {
                        Text("Derivada: $it", color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
                    }
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            when (conv.atiende) {
                                null -> "Atiende Angela"
                                "vos" -> "La atendés vos"
                                else -> "La atiende ${conv.atiende}"
                            },
                            fontWeight = FontWeight.SemiBold,
                            modifier = Modifier.weight(1f),
                        )
                        if (conv.atiende == null) {
                            OutlinedButton(onClick = viewModel::tomarConversacion) { Text("Tomar la charla") }
                        } else {
                            OutlinedButton(onClick = viewModel::devolverAAngela) { Text("Devolver a Angela") }
                        }
                    }
                }
                uiState.error?.let { Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(horizontal = 16.dp)) }
                // Newest at the bottom: the list is reversed and drawn from the bottom up.
                LazyColumn(
                    Modifier.weight(1f).fillMaxWidth(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    reverseLayout = true,
                ) {
                    items(conv.mensajes.asReversed(), key = { it.id }) { m -> Burbuja(m, viewModel) }
                }
                uiState.aviso?.let { Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(horizontal = 16.dp)) }
                Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(
                        value = texto,
                        onValueChange = { texto = it },
                        placeholder = { Text("Escribí una respuesta…") },
                        modifier = Modifier.weight(1f),
                    )
                    Button(
                        onClick = { viewModel.responder(texto) { ok -> if (ok) texto = "" } },
                        enabled = !uiState.enviando,
                    ) { if (uiState.enviando) ButtonSpinner() else Text("Enviar") }
                }
            }
        }
    }

    val cliente = uiState.cliente
    if (editando && cliente != null) {
        DialogoEditarCliente(cliente, uiState.guardando, uiState.mensaje, onCancelar = { editando = false }) { nombre, telefono, dni ->
            viewModel.guardarCliente(nombre, telefono, dni) { ok -> if (ok) editando = false }
        }
    }
    if (queEs && cliente != null) {
        DialogoQueEs(cliente, onCancelar = { queEs = false }) { tipo, contesta, _ ->
            viewModel.guardarQueEs(tipo, contesta)
            queEs = false
        }
    }
    if (limpiando) {
        AlertDialog(
            onDismissRequest = { limpiando = false },
            title = { Text("¿Limpiar el chat?") },
            text = { Text("Se borran los mensajes de esta charla.") },
            confirmButton = {
                Button(
                    onClick = { viewModel.limpiarChat(); limpiando = false },
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                ) { Text("Limpiar") }
            },
            dismissButton = { TextButton(onClick = { limpiando = false }) { Text("Cancelar") } },
        )
    }
}

@Composable
private fun Burbuja(m: MensajeDto, viewModel: ConversacionViewModel) {
    // "user" is the client, on the left; Angela and the team ("assistant") answer on the right.
    val delCliente = m.rol == "user"
    Box(Modifier.fillMaxWidth(), contentAlignment = if (delCliente) Alignment.CenterStart else Alignment.CenterEnd) {
        Column(
            Modifier
                .widthIn(max = 300.dp)
                .background(
                    if (delCliente) MaterialTheme.colorScheme.surfaceVariant else MaterialTheme.colorScheme.primaryContainer,
                    RoundedCornerShape(14.dp),
                )
                .padding(10.dp),
        ) {
            m.autor?.let { Text(it, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.SemiBold) }
            m.adjunto_id?.let { id ->
                // Null while it downloads, and for an attachment that is not an image.
                val imagen by produceState<ImageBitmap?>(null, id) { value = viewModel.imagen(id) }
                imagen?.let { Image(it, contentDescription = "Imagen adjunta", modifier = Modifier.heightIn(max = 240.dp)) }
            }
            comprobanteDe(m.texto)?.let { Text(it, fontWeight = FontWeight.SemiBold) }
            val resto = m.texto.replace(MARCA_ADJUNTO, "")
            if (resto.isNotBlank()) Text(resto)
            Text(m.timestamp.substringAfter('T').take(5), color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** Nombre, teléfono y DNI del cliente; `error` es el mensaje del último guardado. */
@Composable
internal fun DialogoEditarCliente(
    cliente: ClienteV2,
    guardando: Boolean,
    error: String?,
    onCancelar: () -> Unit,
    onGuardar: (String, String, String) -> Unit,
) {
    var nombre by remember { mutableStateOf(cliente.nombre.orEmpty()) }
    var telefono by remember { mutableStateOf(cliente.telefono.orEmpty()) }
    var dni by remember { mutableStateOf(cliente.dni.orEmpty()) }
    AlertDialog(
        onDismissRequest = { if (!guardando) onCancelar() },
        title = { Text("Editar cliente") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(nombre, { nombre = it }, label = { Text("Nombre") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(telefono, { telefono = it }, label = { Text("Teléfono") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(dni, { dni = it }, label = { Text("DNI") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
        confirmButton = {
            Button(onClick = { onGuardar(nombre, telefono, dni) }, enabled = !guardando) {
                if (guardando) ButtonSpinner() else Text("Guardar")
            }
        },
        dismissButton = { TextButton(onClick = onCancelar, enabled = !guardando) { Text("Cancelar") } },
    )
}

/**
 * "¿Quién es?": cliente, equipo u otro, y si Angela le contesta. La seña solo se ofrece donde
 * el guardado la lleva (conSena).
 */
@Composable
internal fun DialogoQueEs(
    cliente: ClienteV2,
    conSena: Boolean = false,
    onCancelar: () -> Unit,
    onGuardar: (String, Boolean, Boolean) -> Unit,
) {
    var tipo by remember { mutableStateOf(cliente.tipo) }
    var contesta by remember { mutableStateOf(cliente.angelaContesta) }
    var sinSena by remember { mutableStateOf(cliente.sinSena) }
    AlertDialog(
        onDismissRequest = onCancelar,
        title = { Text("¿Quién es?") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    listOf("cliente" to "Cliente", "equipo" to "Equipo", "otro" to "Otro").forEach { (t, etiqueta) ->
                        FilterChip(selected = tipo == t, onClick = { tipo = t }, label = { Text(etiqueta) })
                    }
                }
                FilaSwitch("Angela le contesta", contesta) { contesta = it }
                if (conSena) FilaSwitch("No pedirle seña", sinSena) { sinSena = it }
            }
        },
        confirmButton = { Button(onClick = { onGuardar(tipo, contesta, sinSena) }) { Text("Guardar") } },
        dismissButton = { TextButton(onClick = onCancelar) { Text("Cancelar") } },
    )
}
