/*
 * Builds two admin screens from Compose state flows exposed by Hilt-provided view models.
 * RevisionScreen renders one day's conversation review from RevisionViewModel.uiState: day
 * navigation, a problem count, an optional summary and one entry per business-client pair. Refresh
 * and day changes go back to the model through cargar and otroDia. CharlaParaRevisar is a
 * collapsible card that fetches one conversation lazily through the model's charla call and keeps
 * it in its own remembered state. AlertasScreen edits the email alert settings held in
 * AlertasViewModel, sends each edit through actualizar, offers separate save and test actions, and
 * lists recent alerts.
 */
package com.cydeza.app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cydeza.app.data.v2.RevisionCharlaV2
import com.cydeza.app.data.v2.RevisionItemV2
import com.cydeza.app.ui.components.AngelaCard
import com.cydeza.app.ui.components.AngelaTopBar
import com.cydeza.app.ui.components.Recargable
import kotlinx.coroutines.launch

/** Revisión de charlas + alertas por correo. */

@Composable
fun RevisionScreen(onLogout: () -> Unit, onAlertas: () -> Unit, model: RevisionViewModel = hiltViewModel()) {
    // collectAsState recomposes the screen each time uiState emits a new value.
    val s by model.uiState.collectAsState()
    Column {
        AngelaTopBar("Revisión", { model.cargar() }) {
            // Only superadmins get the Alertas entry; other users see only the refresh action.
            if (model.esSuperadmin) {
                TextButton(onAlertas) { Text("Alertas") }
            }
        }
        // Pull-to-refresh and the top bar action both call cargar, and the state's cargando flag
        // drives the refresh indicator.
        Recargable(onRefresh = { model.cargar() }, cargando = s.cargando) {
            LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                item {
                    Text(
                        "Charlas entre cliente y Angela para alinear criterios: en qué fallaron y cómo mejorar. " +
                            "Filtra por temporalidad y por negocio para revisar en casos puntuales.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                    // Día revisado, con el anterior y el siguiente.
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        // otroDia takes a day offset: -1 moves to the previous day and 1 to the
                        // next.
                        TextButton({ model.otroDia(-1) }) { Text("‹ Anterior") }
                        // When fechaCorta returns null, the raw fecha string is shown instead.
                        Text(fechaCorta(s.fecha) ?: s.fecha, Modifier.weight(1f), textAlign = TextAlign.Center)
                        TextButton({ model.otroDia(1) }) { Text("Siguiente ›") }
                    }
                }
                val rev = s.revision
                // Branch order matters. While a refresh runs with a revision already loaded, the
                // first branch is skipped, so the current data stays visible. An error hides any
                // loaded revision. When nothing is loading, there is no error and no revision,
                // nothing is rendered below the header.
                when {
                    s.cargando && rev == null -> item {
                        AngelaCard { Text("Cargando charlas…", color = MaterialTheme.colorScheme.onSurfaceVariant) }
                    }
                    s.error != null -> item {
                        AngelaCard { Text("No se pudieron cargar las charlas: ${s.error}", color = MaterialTheme.colorScheme.error) }
                    }
                    rev != null -> {
                        item {
                            Text(
                                "${rev.charlasConProblema} de ${rev.totalCharlas} charlas con algún inconveniente",
                                style = MaterialTheme.typography.titleMedium,
                                fontWeight = FontWeight.SemiBold,
                            )
                        }
                        // The summary appears only when resumen has non-whitespace text.
                        if (rev.resumen.isNotBlank()) item { RevisionSummaryItem(rev)(this) }
                        // The empty-state card is added, but the items call below still runs with
                        // a size of zero.
                        if (rev.items.isEmpty()) {
                            item {
                                AngelaCard {
                                    Text(
                                        "No hay charlas registradas con la temporalidad o negocio elegidos. " +
                                            "Cambia los filtros para revisar otros casos.",
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    )
                                }
                            }
                        }
                        // The key joins negocioId and clienteId, so business 7 with client 42
                        // gives "7-42". LazyColumn requires unique keys, so the same pair
                        // appearing twice in items throws. Stable keys let rows keep their state
                        // when the list shifts.
                        items(rev.items.size, key = { "${rev.items[it].negocioId}-${rev.items[it].clienteId}" }) { i ->
                            CharlaRevisionItem(rev.items, model)(this, i)
                        }
                    }
                }
            }
        }
    }
}

@Composable
internal fun CharlaParaRevisar(item: RevisionItemV2, model: RevisionViewModel) {
    // These flags and the loaded conversation are remembered per card and are discarded when the
    // card leaves composition.
    var abierta by remember { mutableStateOf(false) }
    var charla by remember { mutableStateOf<RevisionCharlaV2?>(null) }
    var cargando by remember { mutableStateOf(false) }
    // The scope is tied to this composable, so a pending fetch is cancelled when the card leaves
    // composition.
    val alcance = rememberCoroutineScope()

    AngelaCard {
        Text("${item.cliente} · ${item.negocio}", style = MaterialTheme.typography.titleMedium)
        item.motivos.forEach { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium) }
        OutlinedButton(onClick = {
            abierta = !abierta
            // La charla se pide una sola vez, al abrirla por primera vez
            if (abierta && charla == null) {
                // The flag is set before launching so the spinner appears on the same
                // recomposition as the opened card.
                cargando = true
                alcance.launch {
                    // If charla returns null, charla stays null and the next opening
                    // requests it again.
                    charla = model.charla(item)
                    // The flag is cleared whether or not charla returned a conversation.
                    cargando = false
                }
            }
        }) { Text(if (abierta) "Ocultar charla" else "Ver charla") }

        if (abierta) {
            // The spinner shows only while the card is open. Closing the card hides it but does
            // not stop the fetch.
            if (cargando) CircularProgressIndicator()
            // Roles map as follows: "cliente" becomes Cliente, "angela" becomes Angela, and any
            // other role, including "persona", is labelled Equipo.
            charla?.mensajes?.forEach { m ->
                val quien = when (m.rol) {
                    "cliente" -> "Cliente"
                    "angela" -> "Angela"
                    else -> "Equipo"
                }
                // Angela's lines use the primary color, and only "persona" lines are italic, even
                // though they share the Equipo label with other roles.
                Text(
                    "${m.hora} $quien: ${m.texto}",
                    color = if (m.rol == "angela") MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                    fontStyle = if (m.rol == "persona") FontStyle.Italic else FontStyle.Normal,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // A record is kept if it has controls or a result other than "respondio". For example,
            // "respondio" with no controls is hidden, while "respondio" with controls a and b
            // shows as "hora · respondio · controles: a, b".
            charla?.registros
                ?.filter { it.controles.isNotEmpty() || it.resultado != "respondio" }
                ?.forEach { r ->
                    val txt = "${r.hora} · ${r.resultado}" + if (r.controles.isNotEmpty()) " · controles: ${r.controles.joinToString()}" else ""
                    Text(txt, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
        }
    }
}

@Composable
fun AlertasScreen(onVolver: () -> Unit, model: AlertasViewModel = hiltViewModel()) {
    val s by model.uiState.collectAsState()
    // The config is read again on every recomposition, and the edit lambdas below capture this
    // value.
    val cfg = s.config
    Column {
        AngelaTopBar("Alertas") {
            TextButton(onVolver) { Text("Volver") }
        }
        LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item {
                AngelaCard {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            Text("Alertas por correo", fontWeight = FontWeight.SemiBold)
                            Text("Avisa al celular de la persona cuando un cliente queda sin atender.", style = MaterialTheme.typography.bodySmall)
                        }
                        // Each edit passes actualizar a lambda that copies cfg as read during the
                        // latest composition, changing only the edited field.
                        Switch(checked = cfg.activo, onCheckedChange = { model.actualizar { cfg.copy(activo = it) } })
                    }
                    OutlinedTextField(value = cfg.destinatarios, onValueChange = { model.actualizar { cfg.copy(destinatarios = it) } }, label = { Text("Destinatarios (separados por coma)") }, modifier = Modifier.fillMaxWidth())
                    OutlinedTextField(value = cfg.remitente, onValueChange = { model.actualizar { cfg.copy(remitente = it) } }, label = { Text("Correo remitente") }, modifier = Modifier.fillMaxWidth())
                    Text("Minutos para considerarlo sin atender", style = MaterialTheme.typography.bodySmall)
                    // The minutes value is held as text, so whatever is typed reaches actualizar
                    // without being parsed here.
                    OutlinedTextField(value = cfg.sinAtencionMinutos, onValueChange = { model.actualizar { cfg.copy(sinAtencionMinutos = it) } }, singleLine = true, modifier = Modifier.fillMaxWidth())
                    // The button is disabled while guardando is set, and the spinner replaces the
                    // label during a save.
                    Button(onClick = model::guardar, enabled = !s.guardando, modifier = Modifier.fillMaxWidth()) {
                        if (s.guardando) CircularProgressIndicator() else Text("Guardar configuración")
                    }
                    // The test send has its own probando flag, independent of the save flag.
                    TextButton(onClick = model::probarEnvio, enabled = !s.probando, modifier = Modifier.fillMaxWidth()) {
                        Text(if (s.probando) "Evaluando…" else "Probar envío ahora")
                    }
                    // Informational messages and errors are shown separately, each only when
                    // present.
                    s.mensaje?.let { Text(it, color = MaterialTheme.colorScheme.tertiary) }
                    s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                }
            }
            item { Text("Bandeja de última hora", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold) }
            // Alerts are keyed by id, so ids must be unique within ultimas.
            items(cfg.ultimas, key = { it.id }) { a ->
                AngelaCard {
                    // A null negocio adds nothing, while a non-null one appends " · " plus its
                    // name, for example "10:05 · Centro".
                    Text("${a.detectada}${a.negocio?.let { " · $it" }.orEmpty()}", fontWeight = FontWeight.SemiBold)
                    Text("Cliente por atender: ${a.observacion}")
                    Text("Destinatarios: ${a.destinatarios}", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                    Text("Estado: ${a.estado}", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}
