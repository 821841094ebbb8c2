/*
 * Lists business activity for a chosen time range and event type. The two filter rows read rango
 * and tipo from ActividadViewModel and send changes through cambiar. The list renders whatever
 * estado holds: a summary header, then each day's label followed by its events. Tapping an event
 * that has a client id hands that id to onAbrirConversacion, and descripcion turns each event into
 * its one-line text.
 */
package com.cydeza.app.ui.menu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cydeza.app.data.model.EventoDto
import com.cydeza.app.ui.components.AngelaCard
import com.cydeza.app.ui.components.AngelaTopBar
import com.cydeza.app.ui.components.EstadoCargando
import com.cydeza.app.ui.components.EstadoError

/**
 * In each pair, the first element is the key sent to the model and compared with rango to mark the
 * selected chip; the second is the chip label.
 */
private val RANGOS = listOf("hoy" to "Hoy", "semana" to "Semana", "mes" to "Mes")
/**
 * This uses the same key-to-label pairing as RANGOS, applied to tipo.
 */
private val TIPOS = listOf(
    "todos" to "Todo", "mensajes" to "Mensajes", "agendados" to "Agendados",
    "cancelados" to "Cancelados", "completados" to "Completados", "ausentes" to "Ausentes",
)

/** Lo que pasó en el negocio, día por día; tocar un evento abre la conversación de esa persona. */
@Composable
fun ActividadScreen(
    onBack: () -> Unit,
    onAbrirConversacion: (Int) -> Unit,
    model: ActividadViewModel = hiltViewModel(),
) {
    // estado carries dato, cargando and error, while rango and tipo are separate flows, so the
    // chips show the new selection even before its data arrives.
    val c by model.estado.collectAsState()
    val rango by model.rango.collectAsState()
    val tipo by model.tipo.collectAsState()
    Column {
        AngelaTopBar("Actividad", onAccion = model::cargar) {
            TextButton(onBack) { Text("Volver") }
        }
        Row(Modifier.horizontalScroll(rememberScrollState()).padding(16.dp, 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Only nuevoRango is passed, so the other parameter of cambiar keeps its default.
            RANGOS.forEach { (r, label) ->
                FilterChip(selected = rango == r, onClick = { model.cambiar(nuevoRango = r) }, label = { Text(label) })
            }
        }
        Row(Modifier.horizontalScroll(rememberScrollState()).padding(16.dp, 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TIPOS.forEach { (t, label) ->
                FilterChip(selected = tipo == t, onClick = { model.cambiar(nuevoTipo = t) }, label = { Text(label) })
            }
        }
        val a = c.dato
        when {
            // The spinner shows only before any data exists; after that, a reload keeps the
            // previous list on screen.
            a == null && c.cargando -> EstadoCargando()
            a == null -> EstadoError(c.error ?: "No se pudo cargar la actividad.", model::cargar)
            else -> LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                item {
                    // Inside the header, an error from a reload shows above the stale data instead
                    // of hiding it.
                    c.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                    val s = a.stats
                    Text(
                        "${a.total} eventos · ${s.mensajes} mensajes · ${s.agendados} agendados · ${s.cancelados} cancelados · " +
                            "${s.completados} completados · ${s.ausentes} ausentes",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                // A range with no days still shows the summary header, followed by this message.
                if (a.dias.isEmpty()) item { Text("No hubo actividad en este rango.") }
                // Each day emits one header item plus one item per event, so days and events sit
                // flat in the same lazy list.
                a.dias.forEach { dia ->
                    item { Text(dia.label.ifEmpty { dia.fecha }, style = MaterialTheme.typography.titleSmall) }
                    items(dia.eventos) { e ->
                        AngelaCard(Modifier.clickable(enabled = e.id_cliente != null) { e.id_cliente?.let(onAbrirConversacion) }) {
                            // A missing name falls back to Sin nombre.
                            Text("${e.hora} · ${e.nombre ?: "Sin nombre"}", style = MaterialTheme.typography.titleSmall)
                            Text(descripcion(e), color = MaterialTheme.colorScheme.onSurfaceVariant)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Message events return their raw content, or an empty string if it is null. Other known kinds map
 * to a phrase, and unknown kinds show tipo as is.
 */
private fun descripcion(e: EventoDto): String {
    // The return inside the mensaje branch exits the function, so messages never get the service
    // or time suffix.
    val que = when (e.tipo) {
        "mensaje" -> return e.contenido.orEmpty()
        "agendado" -> "Turno agendado"
        "cancelado" -> "Turno cancelado"
        "completado" -> "Turno completado"
        "ausente" -> "No vino al turno"
        else -> e.tipo
    }
    // The service and the turn start are appended when present. The start has its T replaced by a
    // space and its last three characters dropped, so a start ending in T14:30:00 ends as 14:30.
    // An agendado event with servicio Corte therefore reads Turno agendado: Corte, followed by the
    // bracketed start.
    return que + (e.servicio?.let { ": $it" } ?: "") + (e.turno_inicio?.let { " (${it.replace('T', ' ').dropLast(3)})" } ?: "")
}
