/*
 * Detail page for one negocio built on NegocioDetalleViewModel: it loads on entry, lays out its
 * cards in a pull-to-refresh list, and opens whichever dialog uiState.dialogo names, each dialog
 * calling its own ViewModel action. Dialog inputs and the id of the channel whose link dialog is
 * open live in local remembered state, while the ViewModel carries the shared enviando,
 * errorDialogo, planes and result fields. The small internal pieces at the end (title, muted text,
 * labelled line, button row, channel names) are also used by other admin screens such as
 * CuentaScreen.
 */
package com.cydeza.app.ui.admin

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cydeza.app.data.model.CanalAdminDto
import com.cydeza.app.data.model.NegocioDetalleDto
import com.cydeza.app.ui.components.AngelaCard
import com.cydeza.app.ui.components.AngelaTopBar
import com.cydeza.app.ui.components.ButtonSpinner
import com.cydeza.app.ui.components.DialogoVinculo
import com.cydeza.app.ui.components.EstadoCargando
import com.cydeza.app.ui.components.EstadoError
import com.cydeza.app.ui.components.FilaSwitch
import com.cydeza.app.ui.components.Recargable

/** Ficha de un negocio: datos, revisión, acciones, pagos, canales, turnos de hoy y mensajes. */
@Composable
fun DetalleNegocioScreen(
    negocioId: Int,
    viewModel: NegocioDetalleViewModel = hiltViewModel(),
    onVolver: () -> Unit,
    onEditarNegocio: (Int) -> Unit,
) {
    // Collecting uiState recomposes the list and the open dialog on every ViewModel update.
    val uiState by viewModel.uiState.collectAsState()
    // Id of the channel whose link dialog is open, or null; it is not in the ViewModel, so it is
    // lost when the screen leaves composition.
    val vinculando = remember { mutableStateOf<Int?>(null) }
    // Se recarga cada vez que la ficha vuelve a mostrarse (p. ej. después de editarla).
    LaunchedEffect(negocioId) { viewModel.cargar() }
    // Once a delete succeeds eliminado turns true and the screen navigates back; the initial false
    // does nothing.
    LaunchedEffect(uiState.eliminado) { if (uiState.eliminado) onVolver() }
    // The branches below depend on whether a negocio is already held, not only on cargando.
    val n = uiState.negocio
    Column {
        AngelaTopBar(n?.nombre ?: "Negocio", viewModel::cargar) { TextButton(onVolver) { Text("Volver") } }
        when {
            // The full-screen spinner appears only while nothing is loaded yet; a reload with data
            // on screen keeps the list and uses Recargable's indicator instead. If loading ends
            // with no negocio, the error view offers cargar as a retry.
            uiState.cargando && n == null -> EstadoCargando()
            n == null -> EstadoError(uiState.error ?: "No se pudo cargar el negocio.", viewModel::cargar)
            else -> Recargable(onRefresh = viewModel::cargar, cargando = uiState.cargando) {
                LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // uiState.mensaje, when set, becomes the first item of the list.
                    uiState.mensaje?.let { item(content = contenidoTextoTertiario(it)) }
                    // Sin diálogo abierto (el multiusuario no tiene), el error de la acción va arriba.
                    val error = uiState.error ?: uiState.errorDialogo?.takeIf { uiState.dialogo == DialogoNegocio.NINGUNO }
                    // For example, with error null, errorDialogo set and dialogo NINGUNO the
                    // action's error shows here; with a dialog open it stays inside that dialog,
                    // so it never appears twice.
                    error?.let { item { Text(it, color = MaterialTheme.colorScheme.error) } }
                    // The edit button navigates away with the negocio id; nothing is reloaded here
                    // when it is pressed.
                    item { DatosNegocio(n) { onEditarNegocio(n.id) } }
                    item(content = contenidoRevisionItem(n))
                    item { NegocioAccionesItem(n, viewModel, uiState) }
                    item { PagosNegocio(n, viewModel) }
                    // canalesItem and turnosHoyItem run directly in the LazyColumn scope, so they
                    // add their own items instead of being wrapped in item.
                    canalesItem(n, viewModel, vinculando)
                    turnosHoyItem(n)
                    item {
                        AngelaCard {
                            Titulo("Últimos mensajes")
                            if (n.ultimos_mensajes.isEmpty()) Vacio("Sin mensajes.")
                            // Messages with rol "user" are labelled Cliente; any other rol gets
                            // the assistant label.
                            n.ultimos_mensajes.forEach { Linea(if (it.rol == "user") "Cliente" else "Angela", it.texto) }
                        }
                    }
                }
            }
        }
    }
    // Dialogs are composed outside the Column and only once a negocio is loaded, since each one
    // reads its data.
    if (n != null) DialogosNegocio(n, uiState, viewModel)
    // The link dialog gets the ViewModel's link, code and unlink actions; closing it sets
    // vinculando back to null.
    vinculando.value?.let { canalId ->
        DialogoVinculo(canalId, viewModel::vinculo, viewModel::codigoVinculo, viewModel::desvincular) { vinculando.value = null }
    }
}

/**
 * Data card: state chip, plan, due date, owner, WhatsApp number and contact, message usage and the
 * new-client setting, with a button that leads to the edit screen.
 */
@Composable
private fun DatosNegocio(n: NegocioDetalleDto, onEditar: () -> Unit) {
    val uri = LocalUriHandler.current
    // etiquetaEstado returns a label and a color pair that is destructured for the chip, taking
    // the trial flag into account.
    val (etiqueta, color) = etiquetaEstado(n.estado, n.es_prueba)
    AngelaCard {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Titulo("Datos")
            Chip(etiqueta, color)
        }
        // Missing plan or due date fall back to fixed text instead of hiding the line.
        Linea("Plan", n.plan_nombre ?: "Sin plan")
        // When fechaCorta gives null for the due date the line reads "Sin vencimiento".
        Linea("Vence", fechaCorta(n.activo_hasta) ?: "Sin vencimiento")
        // Joins whichever of username and email exist with " · "; for example, username x and no
        // email gives "@x", and with neither the line is empty.
        Linea("Dueño", listOfNotNull(n.dueno_username?.let { "@$it" }, n.dueno_email).joinToString(" · "))
        // The WhatsApp line is omitted entirely when there is no number.
        n.numero_whatsapp?.let { Linea("WhatsApp", it) }
        // El contacto abre la charla de WhatsApp con quien hizo el registro.
        n.contacto_whatsapp?.let { c ->
            Row(Modifier.clickable { uri.openUri(linkWhatsapp(c)) }) { Linea("Contacto", c) }
        }
        // Shows usage and limit together, for example "120 · límite 500".
        Linea("Mensajes", "${n.total_mensajes} · límite ${n.mensajes_limite}")
        // The Boolean is shown as a phrase: reviewed when true, entering directly when false.
        Linea("Clientes nuevos", if (n.controlar_clientes_nuevos) "se revisan" else "entran directo")
        TextButton(onEditar) { Text("Editar datos") }
    }
}

/**
 * Payments card: total paid in the title, one line per payment and the pay and renew buttons.
 */
@Composable
private fun PagosNegocio(n: NegocioDetalleDto, viewModel: NegocioDetalleViewModel) {
    AngelaCard {
        Titulo("Pagos · ${pesos(n.total_pagado)}")
        if (n.pagos.isEmpty()) Vacio("Sin pagos registrados.")
        // Each line shows the short date, or the raw string when fechaCorta gives null, then
        // amount, coverage end and note joined by " · ". A blank note turns into null and drops
        // out, so a payment with no coverage and an empty note shows only the amount.
        n.pagos.forEach { p ->
            Linea(fechaCorta(p.fecha) ?: p.fecha,
                listOfNotNull(pesos(p.monto), p.cubre_hasta?.let { "hasta ${fechaCorta(it)}" }, p.nota?.ifBlank { null })
                    .joinToString(" · "))
        }
        // The button row's content comes from FilaBotonesPagoRenovar, whose Content is called with
        // that object as receiver inside the row.
        FilaBotones { with(FilaBotonesPagoRenovar(viewModel)) { Content() } }
    }
}

/** El diálogo abierto de la ficha; cada uno llama a su acción del ViewModel. */
@Composable
private fun DialogosNegocio(n: NegocioDetalleDto, s: NegocioDetalleUiState, vm: NegocioDetalleViewModel) {
    // Every dialog shares this close action and the ViewModel's enviando and errorDialogo, and
    // dialogo holds one value, so only one dialog is open at a time.
    val cerrar = vm::cerrarDialogo
    when (s.dialogo) {
        DialogoNegocio.NINGUNO -> Unit
        // Activation receives the plan list and the current plan_id; choosing and sending happen
        // inside DialogoActivar through vm::activar.
        DialogoNegocio.ACTIVAR ->
            DialogoActivar(n.nombre, s.planes, n.plan_id, s.enviando, s.errorDialogo, cerrar, vm::activar)
        DialogoNegocio.PLAN -> {
            // The picker starts at the current plan; the choice lives only while this branch is
            // composed, so reopening the dialog starts from plan_id again.
            var plan by remember { mutableStateOf(n.plan_id) }
            // Confirming sends the chosen plan, falling back to the first listed plan and then to
            // 0; for example, plan_id null with planes of ids 7 and 9 sends 7, and with no planes
            // it sends 0.
            DialogoConfirmar("Plan de ${n.nombre}", "Cambia solo el plan; el vencimiento queda igual.", "Guardar",
                s.enviando, s.errorDialogo, cerrar, { vm.asignarPlan(plan ?: s.planes.firstOrNull()?.id ?: 0) }) {
                SelectorPlan(s.planes, plan) { plan = it }
            }
        }
        // Suspension needs no input, so confirming calls suspender directly.
        DialogoNegocio.SUSPENDER -> DialogoConfirmar("¿Suspender ${n.nombre}?",
            "Angela deja de atenderlo ya, antes del vencimiento.", "Suspender", s.enviando, s.errorDialogo, cerrar, vm::suspender)
        DialogoNegocio.RENOVAR -> {
            // Days start at "30" and accept digits only; an empty field, or one too large for an
            // Int, makes toIntOrNull null, so confirming calls nothing.
            var dias by remember { mutableStateOf("30") }
            DialogoConfirmar("Renovar", "Suma días al periodo actual.", "Renovar", s.enviando, s.errorDialogo, cerrar,
                { dias.toIntOrNull()?.let(vm::renovarPrueba) }) {
                CampoTexto("Días", dias) { dias = it.filter(Char::isDigit) }
            }
        }
        DialogoNegocio.PAGO -> {
            // Amount starts empty and days at "30"; all three inputs reset each time the dialog
            // opens.
            var monto by remember { mutableStateOf("") }
            var dias by remember { mutableStateOf("30") }
            var nota by remember { mutableStateOf("") }
            // Empty or overflowing amount and days are sent as 0; for example, monto "" with dias
            // "30" registers 0 for 30 days, and the note goes as typed.
            DialogoConfirmar("Registrar pago", "El pago extiende el vencimiento los días que cubre.", "Registrar",
                s.enviando, s.errorDialogo, cerrar, { vm.registrarPago(monto.toIntOrNull() ?: 0, dias.toIntOrNull() ?: 0, nota) }) {
                CampoTexto("Monto", monto) { monto = it.filter(Char::isDigit) }
                CampoTexto("Días que cubre", dias) { dias = it.filter(Char::isDigit) }
                CampoTexto("Nota", nota) { nota = it }
            }
        }
        DialogoNegocio.RESETEAR -> {
            // One dialog with two steps: while passwordNueva is null it asks for confirmation, and
            // once the ViewModel stores the new credentials it shows them instead.
            val nueva = s.passwordNueva
            if (nueva == null) {
                DialogoConfirmar("¿Resetear la contraseña del dueño?", "Se genera una nueva y la actual deja de servir.",
                    "Resetear", s.enviando, s.errorDialogo, cerrar, vm::resetearPassword)
            } else {
                // The result step passes enviando false and no error, and both its buttons just
                // close, so nothing is sent again.
                DialogoConfirmar("Contraseña nueva", "Pasásela al dueño: no se vuelve a mostrar.", "Listo",
                    false, null, cerrar, cerrar) {
                    Linea("Usuario", nueva.usuario)
                    Linea("Contraseña", nueva.password)
                }
            }
        }
        DialogoNegocio.ELIMINAR -> {
            // Typed name starts empty and is passed to eliminar as is, with no comparison to
            // n.nombre here.
            var nombre by remember { mutableStateOf("") }
            DialogoConfirmar("Eliminar ${n.nombre} para siempre",
                "Se borran el negocio, sus clientes, turnos y charlas. Escribí su nombre para confirmar.", "Eliminar",
                s.enviando, s.errorDialogo, cerrar, { vm.eliminar(nombre) }) {
                CampoTexto("Nombre del negocio", nombre) { nombre = it }
            }
        }
        // Discarding needs no input, so confirming calls descartar directly.
        DialogoNegocio.DESCARTAR -> DialogoConfirmar("¿Descartar la solicitud de ${n.nombre}?",
            "Se borra el registro y su usuario.", "Descartar", s.enviando, s.errorDialogo, cerrar, vm::descartar)
        // canalEditando null means the dialog adds a channel; otherwise it edits that channel.
        DialogoNegocio.CANAL -> DialogoCanal(n, s.canalEditando, s, vm)
    }
}

/** Alta (sin [canal]) o edición de un canal del negocio. */
@Composable
private fun DialogoCanal(n: NegocioDetalleDto, canal: CanalAdminDto?, s: NegocioDetalleUiState, vm: NegocioDetalleViewModel) {
    // Types the negocio does not use yet, in TIPOS_CANAL order; for example, with a whatsapp
    // channel already present libres is web and telegram.
    val libres = TIPOS_CANAL.filter { t -> n.canales.none { it.tipo == t } }
    // Starts at the edited channel's type, else the first free type, else whatsapp when all three
    // are taken.
    var tipo by remember { mutableStateOf(canal?.tipo ?: libres.firstOrNull() ?: TIPOS_CANAL.first()) }
    var habilitado by remember { mutableStateOf(canal?.habilitado ?: true) }
    // Cost is edited as digit text; a missing cost starts as "0" and an empty or overflowing field
    // is sent as 0.
    var costo by remember { mutableStateOf((canal?.costo_mensual ?: 0).toString()) }
    // Token, API key and device start empty even when editing, since they are not read from the
    // channel.
    var token by remember { mutableStateOf("") }
    // Provider starts as the edited channel's provider, or the first of the two options for a new
    // one.
    var proveedor by remember { mutableStateOf(canal?.proveedor ?: "wassenger") }
    var apiKey by remember { mutableStateOf("") }
    var dispositivo by remember { mutableStateOf("") }
    // The title names the channel type when editing; confirming passes every field to
    // guardarCanal, including ones hidden for the chosen type.
    DialogoConfirmar(if (canal == null) "Agregar canal" else nombreCanal(canal.tipo), "Costo en pesos por mes.", "Guardar",
        s.enviando, s.errorDialogo, vm::cerrarDialogo,
        { vm.guardarCanal(tipo, habilitado, costo.toIntOrNull() ?: 0, token, proveedor, apiKey, dispositivo) }) {
        // The type can be chosen only for a new channel; editing keeps the existing type.
        if (canal == null) Opciones(libres, tipo, ::nombreCanal) { tipo = it }
        FilaSwitch("Habilitado", habilitado) { habilitado = it }
        CampoTexto("Costo mensual", costo) { costo = it.filter(Char::isDigit) }
        // The bot token field appears for telegram both when adding and when editing.
        if (tipo == "telegram") CampoTexto("Token del bot", token) { token = it }
        // Provider choice appears only when adding a whatsapp channel, and the key and device
        // fields only for the first provider; the other provider asks for no credentials here.
        if (canal == null && tipo == "whatsapp") {
            Opciones(listOf("wassenger", "waha"), proveedor, { it.uppercase() }) { proveedor = it }
            if (proveedor == "wassenger") {
                CampoTexto("API key", apiKey) { apiKey = it }
                CampoTexto("Dispositivo", dispositivo) { dispositivo = it }
            }
        }
        if (canal != null) {
            // Delete is offered only when editing and is disabled while a request is being sent.
            TextButton(vm::eliminarCanal, enabled = !s.enviando) { Text("Eliminar canal", color = MaterialTheme.colorScheme.error) }
        }
    }
}

@Composable
private fun Opciones(opciones: List<String>, elegida: String, nombre: (String) -> String, onElegir: (String) -> Unit) {
    // One filter chip per option, selected when it equals elegida; nombre turns each value into
    // its label and a tap reports that value.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        opciones.forEach { FilterChip(it == elegida, { onElegir(it) }, label = { Text(nombre(it)) }) }
    }
}

// ── Piezas de las tarjetas de la ficha ──

@Composable
internal fun Titulo(texto: String) {
    // Shared card title style, also used by CuentaScreen.
    Text(texto, style = MaterialTheme.typography.titleMedium)
}

@Composable
internal fun Vacio(texto: String) {
    // Muted body text for empty states and short explanations.
    Text(texto, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
}

@Composable
internal fun Linea(label: String, value: String) {
    // Label in muted color and value in normal color, side by side with an 8dp gap.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        Text(value, style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
internal fun FilaBotones(content: @Composable RowScope.() -> Unit) {
    // Full-width row with 8dp gaps; the content runs in RowScope so buttons can split the width
    // with weight.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), content = content)
}

@Composable
internal fun RowScope.BotonPlanes(viewModel: NegocioDetalleViewModel) {
    // Takes an equal share of the row through weight(1f) and opens the plan dialog through abrir.
    OutlinedButton(onClick = { viewModel.abrir(DialogoNegocio.PLAN) }, modifier = Modifier.weight(1f)) { Text("Plan") }
}

/** Solo una solicitud en revisión se activa; lo demás se reactiva. */
internal fun BotonActivarContenido(dto: NegocioDetalleDto): String =
    if (dto.estado == "en_revision") "Activar" else "Reactivar"

@Composable
internal fun RowScope.Progreso(enviando: Boolean, accion: String) {
    // Meant as button content in a row: a spinner while enviando, the action text otherwise.
    if (enviando) ButtonSpinner() else Text(accion)
}

/** Tipos de canal que puede tener un negocio, uno de cada uno. */
internal val TIPOS_CANAL = listOf("whatsapp", "web", "telegram")

/**
 * Known types get fixed display names; any other type shows with its first letter capitalised, so
 * "sms" becomes "Sms".
 */
internal fun nombreCanal(tipo: String): String = when (tipo) {
    "whatsapp" -> "WhatsApp"
    "web" -> "Chat web"
    "telegram" -> "Telegram"
    else -> tipo.replaceFirstChar { it.uppercase() }
}
