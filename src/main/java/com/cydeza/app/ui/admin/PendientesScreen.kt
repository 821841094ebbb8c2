package com.cydeza.app.ui.admin

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.FlowRow
import com.cydeza.app.data.model.NegocioPendienteDto
import com.cydeza.app.data.v2.PlanV2
import com.cydeza.app.ui.components.AngelaCard
import com.cydeza.app.ui.components.AngelaTopBar
import com.cydeza.app.ui.components.EstadoCargando
import com.cydeza.app.ui.components.EstadoError
import com.cydeza.app.ui.components.FilaSwitch
import com.cydeza.app.ui.components.Recargable

/** Registros por revisar y negocios suspendidos: activar (plan, prueba, días) o descartar. */
@Composable
fun PendientesScreen(
    viewModel: AdminViewModel,
    onLogout: () -> Unit,
    onNavegarNegocio: (Int) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsState()
    Column {
        AngelaTopBar("Pendientes", viewModel::cargar)
        when {
            uiState.cargando && uiState.enRevision.isEmpty() && uiState.suspendidos.isEmpty() -> EstadoCargando()
            uiState.error != null && uiState.enRevision.isEmpty() && uiState.suspendidos.isEmpty() ->
                EstadoError(uiState.error!!, viewModel::cargar)
            else -> Recargable(onRefresh = viewModel::cargar, cargando = uiState.cargando) {
                LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    uiState.mensaje?.let { item(content = contenidoTextoTertiario(it)) }
                    uiState.error?.let { item { Text(it, color = MaterialTheme.colorScheme.error) } }
                    if (uiState.enRevision.isEmpty() && uiState.suspendidos.isEmpty()) {
                        item { Text("No hay registros pendientes.", color = MaterialTheme.colorScheme.onSurfaceVariant) }
                    }
                    seccionPendientes("Por revisar", uiState.enRevision, viewModel) { onNavegarNegocio(it.id) }
                    seccionPendientes("Suspendidos", uiState.suspendidos, viewModel) { onNavegarNegocio(it.id) }
                }
            }
        }
    }

    uiState.activando?.let { n ->
        DialogoActivar(
            nombre = n.nombre,
            planes = uiState.planes,
            planInicial = null,
            enviando = uiState.enviando,
            error = null,
            onCancelar = viewModel::cerrarActivar,
            onActivar = viewModel::activar,
            onDescartar = if (n.estado == "en_revision") ({
                viewModel.cerrarActivar()
                viewModel.abrirDescartar(n)
            }) else null,
        )
    }
    uiState.descartando?.let { n ->
        DialogoConfirmar(
            titulo = "¿Descartar el registro de ${n.nombre}?",
            texto = "Se borra la solicitud y su usuario.",
            accion = "Descartar",
            enviando = uiState.enviando,
            error = null,
            onCancelar = viewModel::cerrarDescartar,
            onConfirmar = viewModel::descartar,
        )
    }
}

private fun LazyListScope.seccionPendientes(
    titulo: String,
    lista: List<NegocioPendienteDto>,
    viewModel: AdminViewModel,
    onVerNegocio: (NegocioPendienteDto) -> Unit,
) {
    if (lista.isEmpty()) return
    item { Text("$titulo (${lista.size})", style = MaterialTheme.typography.titleMedium) }
    items(
        count = lista.size,
        key = { lista[it].id },
        contentType = PendientesContentType({ "pendiente" }, lista),
    ) { PendientesItem(lista, viewModel, onVerNegocio)(this, it) }
}

/** Tarjeta de un registro pendiente o suspendido; tocarla abre su ficha. */
@Composable
internal fun TarjetaPendiente(
    negocio: NegocioPendienteDto,
    onAccion: () -> Unit,
    onClickNegocio: () -> Unit,
) {
    val (etiqueta, color) = etiquetaEstado(negocio.estado, false)
    AngelaCard(modifier = Modifier.clickable(onClick = onClickNegocio)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {
            Text(negocio.nombre, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
            Chip(etiqueta, color)
        }
        val partes = listOfNotNull(
            negocio.dueno_username?.let { "@$it" },
            negocio.dueno_email,
            negocio.contacto_whatsapp,
            negocio.activo_hasta?.let { "vence ${fechaCorta(it)}" },
        )
        if (partes.isNotEmpty()) {
            Text(partes.joinToString(" · "), color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium)
        }
        Button(onClick = onAccion, modifier = Modifier.fillMaxWidth()) { TarjetaPendienteButtonContent(negocio)(this) }
    }
}

/** Activación con plan, prueba y días; sin días, no vence. */
@Composable
internal fun DialogoActivar(
    nombre: String,
    planes: List<PlanV2>,
    planInicial: Int?,
    enviando: Boolean,
    error: String?,
    onCancelar: () -> Unit,
    onActivar: (esPrueba: Boolean, dias: Int?, planId: Int) -> Unit,
    onDescartar: (() -> Unit)? = null,
) {
    var plan by remember { mutableStateOf(planInicial) }
    var esPrueba by remember { mutableStateOf(true) }
    var dias by remember { mutableStateOf("30") }
    AlertDialog(
        onDismissRequest = { if (!enviando) onCancelar() },
        title = { Text("Activar $nombre") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                SelectorPlan(planes, plan) { plan = it }
                FilaSwitch("En prueba", esPrueba) { esPrueba = it }
                OutlinedTextField(dias, { dias = it.filter(Char::isDigit) }, label = { Text("Días (vacío: sin vencimiento)") },
                    singleLine = true, modifier = Modifier.fillMaxWidth())
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
        confirmButton = {
            Button(
                onClick = { onActivar(esPrueba, dias.toIntOrNull(), plan ?: planes.firstOrNull()?.id ?: 0) },
                enabled = !enviando,
                content = confirmarProgresoSlot(enviando, "Activar"),
            )
        },
        dismissButton = {
            Row {
                onDescartar?.let { TextButton(onClick = it, enabled = !enviando) { Text("Descartar", color = MaterialTheme.colorScheme.error) } }
                TextButton(onClick = onCancelar, enabled = !enviando) { Text("Cancelar") }
            }
        },
    )
}

/** Elegir un plan del catálogo; sin elección, el primero. */
@Composable
internal fun SelectorPlan(planes: List<PlanV2>, elegido: Int?, onElegir: (Int) -> Unit) {
    if (planes.isEmpty()) {
        Text("Cargando planes…", color = MaterialTheme.colorScheme.onSurfaceVariant)
        return
    }
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        planes.forEach { p ->
            FilterChip(
                selected = p.id == (elegido ?: planes.first().id),
                onClick = { p.id?.let(onElegir) },
                label = { Text(p.nombre) },
            )
        }
    }
}

/** Confirmación de una acción con su texto, su error y el progreso en el botón. */
@Composable
internal fun DialogoConfirmar(
    titulo: String,
    texto: String,
    accion: String,
    enviando: Boolean,
    error: String?,
    onCancelar: () -> Unit,
    onConfirmar: () -> Unit,
    contenido: @Composable () -> Unit = {},
) {
    AlertDialog(
        onDismissRequest = { if (!enviando) onCancelar() },
        title = { Text(titulo) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(texto)
                contenido()
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
        confirmButton = {
            Button(onClick = onConfirmar, enabled = !enviando, content = confirmarProgresoSlot(enviando, accion))
        },
        dismissButton = { TextButton(onClick = onCancelar, enabled = !enviando) { Text("Cancelar") } },
    )
}
