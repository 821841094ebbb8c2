/*
 * Two admin screens built on Hilt view models, whose uiState flows are collected into Compose
 * state and read on every recomposition. AdminsScreen lists admin accounts and only offers the add
 * button and delete icons when uiState.puedeGestionar is set. Adding opens the creation dialog
 * while uiState.creando is true, and deleting opens a confirmation while uiState.eliminando holds
 * an admin; both dialogs read enviando and errorDialogo back from the model. AuditoriaScreen puts
 * a card of per-category switches and a master on/off button above the log entries, which
 * RegistroAuditoria renders with horaLocal converting their UTC timestamps to the phone's zone.
 */
package com.cydeza.app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.PersonAdd
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cydeza.app.data.model.AuditoriaItemDto
import com.cydeza.app.ui.components.AngelaCard
import com.cydeza.app.ui.components.AngelaTopBar
import com.cydeza.app.ui.components.ButtonSpinner
import com.cydeza.app.ui.components.CampoClave
import com.cydeza.app.ui.components.EstadoCargando
import com.cydeza.app.ui.components.EstadoError
import com.cydeza.app.ui.components.Recargable
import com.cydeza.app.ui.components.FilaSwitch
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

// --- AdminsScreen ------------------------------------------------------------------------------

@Composable
fun AdminsScreen(
    onLogout: () -> Unit,
    model: AdminsViewModel = hiltViewModel(),
) {
    // Each new value emitted by the model's uiState flow triggers a recomposition, so every branch
    // below reflects the latest state.
    val uiState by model.uiState.collectAsState()

    // The Box lets the floating button further down be drawn over the list instead of being laid
    // out after it.
    Box(Modifier.fillMaxSize()) {
        Column {
            // The top bar action and pull-to-refresh both call model::cargar, so either one
            // reloads the list.
            AngelaTopBar(titulo = "Administradores", onAccion = model::cargar)
            when {
                // The full-screen spinner and error only replace the content while no admins are
                // loaded; once the list has items, a reload or failure keeps it on screen.
                uiState.cargando && uiState.admins.isEmpty() -> EstadoCargando()
                uiState.error != null && uiState.admins.isEmpty() ->
                    EstadoError(uiState.error!!, onReintentar = model::cargar)
                else -> Recargable(
                    onRefresh = model::cargar,
                    cargando = uiState.cargando,
                ) {
                    // The 96.dp bottom padding leaves room so the last card can scroll clear of
                    // the floating button placed at BottomEnd.
                    LazyColumn(
                        contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 96.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        item {
                            Text(
                                "Estas cuentas pueden ver y administrar todos los negocios. Solo ve esta " +
                                    "pestaña quien sea super admin.",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                        // Keying by id keeps each card tied to its admin across reloads, and
                        // Compose's lazy lists reject duplicate keys, so ids must be unique within
                        // uiState.admins.
                        items(uiState.admins, key = { it.id }) { admin ->
                            AngelaCard {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Column(Modifier.weight(1f)) {
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically,
                                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                                        ) {
                                            Text("@${admin.username}", style = MaterialTheme.typography.titleMedium)
                                            if (admin.es_superadmin) {
                                                // The empty onClick means the chip only works as a
                                                // badge.
                                                AssistChip(
                                                    onClick = {},
                                                    label = { Text("Super admin") },
                                                )
                                            }
                                        }
                                        // Picks the singular only for exactly one, so 1 shows "1
                                        // negocio" while 0 or 3 show "0 negocios" or "3 negocios".
                                        Text(
                                            "${admin.negocios} " +
                                                if (admin.negocios == 1) "negocio" else "negocios",
                                            style = MaterialTheme.typography.bodySmall,
                                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        )
                                    }
                                    // Solo se muestra la opción cuando puede usarse.
                                    if (uiState.puedeGestionar && !admin.es_superadmin && !admin.es_yo) {
                                        // Hands the admin to the model; the confirmation dialog
                                        // further down appears once uiState.eliminando becomes
                                        // non-null.
                                        IconButton(onClick = { model.abrirEliminar(admin) }) {
                                            Icon(
                                                Icons.Rounded.Delete,
                                                contentDescription = "Quitar admin",
                                                tint = MaterialTheme.colorScheme.error,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Declared after the Column inside the Box, so it is drawn on top of the list at the
        // bottom-right corner.
        if (uiState.puedeGestionar) {
            ExtendedFloatingActionButton(
                onClick = model::abrirNuevo,
                icon = { Icon(Icons.Rounded.PersonAdd, contentDescription = null) },
                text = { Text("Agregar admin") },
                modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
            )
        }
    }

    // The dialog stays in composition only while creando is true, so closing it discards its
    // remembered fields.
    if (uiState.creando) {
        DialogoNuevoAdmin(
            enviando = uiState.enviando,
            error = uiState.errorDialogo,
            onCancelar = model::cerrarDialogo,
            onCrear = model::crear,
        )
    }

    // Copying into a local lets Kotlin smart-cast to non-null, which the delegated uiState
    // property does not allow.
    val paraBorrar = uiState.eliminando
    if (paraBorrar != null) {
        // Back presses and taps outside are ignored while a request is in flight, and the buttons
        // are disabled then too, so the dialog cannot close mid-request.
        AlertDialog(
            onDismissRequest = { if (!uiState.enviando) model.cerrarDialogo() },
            title = { Text("¿Quitar a @${paraBorrar.username}?") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("Se borra su usuario y deja de poder entrar a la administración.")
                    // errorDialogo is the same field the creation dialog shows, so the model
                    // decides which dialog it belongs to.
                    uiState.errorDialogo?.let {
                        Text(it, color = MaterialTheme.colorScheme.error)
                    }
                }
            },
            confirmButton = {
                Button(
                    onClick = model::eliminar,
                    enabled = !uiState.enviando,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.error,
                    ),
                ) { if (uiState.enviando) ButtonSpinner() else Text("Quitar") }
            },
            dismissButton = {
                TextButton(onClick = model::cerrarDialogo, enabled = !uiState.enviando) {
                    Text("Cancelar")
                }
            },
        )
    }
}

/**
 * Alta de otro admin con el usuario y la clave que va a usar para entrar.
 */
@Composable
private fun DialogoNuevoAdmin(
    enviando: Boolean,
    error: String?,
    onCancelar: () -> Unit,
    onCrear: (usuario: String, password: String, repetir: String) -> Unit,
) {
    // These fields live only as long as the dialog is composed, so each new opening starts with
    // empty inputs.
    var usuario by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var repetir by remember { mutableStateOf("") }

    // The confirm button needs only a non-blank user and password; repetir is not checked here but
    // is passed with the other two, so any matching is left to onCrear.
    AlertDialog(
        onDismissRequest = { if (!enviando) onCancelar() },
        title = { Text("Nuevo administrador") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = usuario,
                    onValueChange = { usuario = it },
                    label = { Text("Usuario") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                // CampoClave takes value, change callback and label by position, in that order.
                CampoClave(password, { password = it }, "Contraseña")
                CampoClave(repetir, { repetir = it }, "Repetir contraseña")
                Text(
                    "Va a poder ver y administrar todos los negocios, pero no gestionar otros admins.",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // Shows the model's error under the fields without clearing the typed values, so
                // the user can correct and retry.
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
        confirmButton = {
            Button(
                onClick = { onCrear(usuario, password, repetir) },
                enabled = !enviando && usuario.isNotBlank() && password.isNotBlank(),
            ) { if (enviando) ButtonSpinner() else Text("Crear") }
        },
        dismissButton = {
            TextButton(onClick = onCancelar, enabled = !enviando) { Text("Cancelar") }
        },
    )
}

// --- AuditoriaScreen ----------------------------------------------------------------------------

@Composable
fun AuditoriaScreen(
    onLogout: () -> Unit,
    model: AuditoriaViewModel = hiltViewModel(),
) {
    val uiState by model.uiState.collectAsState()

    Column {
        AngelaTopBar(titulo = "Auditoría", onAccion = model::cargar)
        Recargable(
            onRefresh = model::cargar,
            cargando = uiState.cargando,
        ) {
        // The settings card and the log share one LazyColumn, so the card scrolls away with the
        // entries.
        LazyColumn(
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item {
                // Qué categorías se registran, con la opción de apagarlas o volver a prenderlas.
                val activada = uiState.activada
                val categorias = uiState.categorias
                val guardando = uiState.guardando
                AngelaCard {
                    Text(
                        if (activada) "Qué se registra" else "La auditoría está apagada",
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Text(
                        if (activada)
                            "Apagar una categoría hace que deje de quedar registro desde ese momento. Lo " +
                            "anterior no se borra."
                        else
                            "Mientras esté apagada no se registra nada, aunque los permisos de cada " +
                            "movimiento estén marcados.",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Spacer(Modifier.height(4.dp))
                    if (activada) {
                        // A null categorias counts as every category on: null checks all five
                        // switches, while a set holding only "turnos" checks just Turnos. Turning
                        // a switch off calls alternar with off = true.
                        CATEGORIAS_AUDITORIA.forEach { (id, titulo) ->
                            FilaSwitch(
                                checked = categorias == null || id in categorias,
                                onCheckedChange = { encendida ->
                                    model.alternar(id, off = !encendida)
                                },
                                enabled = !guardando,
                                titulo = titulo,
                            )
                        }
                    }
                    // Both labels call the same activarTodo, so which way the master switch moves
                    // is decided in the model, and the call is blocked while guardando.
                    OutlinedButton(
                        onClick = { model.activarTodo() },
                        enabled = !guardando,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        if (guardando) ButtonSpinner() else Text(
                            if (activada) "Apagar la auditoría" else "Volver a encenderla",
                        )
                    }
                }
            }
            when {
                // The spinner only replaces the list when nothing is loaded yet, but any non-null
                // error replaces loaded entries as well.
                uiState.cargando && uiState.registros.isEmpty() ->
                    item { EstadoCargando() }
                uiState.error != null ->
                    item { Text(uiState.error!!, color = MaterialTheme.colorScheme.error) }
                uiState.registros.isEmpty() -> item {
                    Text(
                        "Todavía no hay movimientos registrados.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                else -> items(uiState.registros, key = { it.id }) { registro ->
                    RegistroAuditoria(registro)
                }
            }
        }
        }
    }
}

/**
 * Renders one log entry as a heading line, an optional detail line and a metadata line.
 */
@Composable
private fun RegistroAuditoria(dto: AuditoriaItemDto) {
    AngelaCard {
        Text(
            buildAnnotatedString {
                pushStyle(SpanStyle(fontWeight = FontWeight.SemiBold))
                append(dto.usuario)
                pop()
                append(" ${dto.accion}")
            },
            style = MaterialTheme.typography.bodyLarge,
        )
        // Blank detail, including whitespace only, adds no line at all.
        if (dto.detalle.isNotBlank()) {
            Text(dto.detalle, style = MaterialTheme.typography.bodyMedium)
        }
        // listOfNotNull drops a null negocio, so that entry shows only the formatted time with no
        // leading separator.
        Text(
            listOfNotNull(dto.negocio, horaLocal(dto.timestamp)).joinToString(" · "),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * The pattern has no year, so entries from different years look the same.
 */
private val FMT_AUDITORIA = DateTimeFormatter.ofPattern("dd/MM HH:mm")

/**
 * Each pair is the category id sent to alternar and matched against uiState.categorias, followed
 * by its visible title; list order sets the order of the switches.
 */
internal val CATEGORIAS_AUDITORIA = listOf(
    "turnos" to "Turnos",
    "charlas" to "Charlas y clientes",
    "agenda" to "Servicios y horarios",
    "angela" to "Angela",
    "negocio" to "Negocio y equipo",
)

/** El backend manda el instante en UTC; mostrarlo en la zona del celular. */
internal fun horaLocal(isoUtc: String): String = try {
    // Instant.parse needs an ISO-8601 instant such as one ending in Z; converting with the current
    // default zone means the shown time follows the phone's zone setting.
    Instant.parse(isoUtc).atZone(ZoneId.systemDefault()).format(FMT_AUDITORIA)
} catch (_: Throwable) {
    // Any parse or format failure shows the raw backend string instead of hiding the entry's time.
    isoUtc
}
