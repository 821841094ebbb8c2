package com.cydeza.app.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cydeza.app.data.v2.ConversacionInicioV2
import com.cydeza.app.data.v2.DiaSemanaV2
import com.cydeza.app.data.v2.InicioV2
import com.cydeza.app.data.v2.PruebaVenceV2
import com.cydeza.app.data.v2.TurnoV2
import com.cydeza.app.data.v2.etiquetaEstado
import com.cydeza.app.ui.components.AngelaCard
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

/**
 * The Spanish locale drives both the long date in Saludo and the short weekday names in Semana.
 */
private val ES = Locale("es")
/**
 * This gives a lowercase result such as "jueves 14 de mayo"; Saludo capitalizes only the first
 * letter.
 */
private val FMT_LARGA = DateTimeFormatter.ofPattern("EEEE d 'de' MMMM", ES)

/** Turnos que siguen en pie (ni cancelados ni ausentes). */
private val TurnoV2.vigente: Boolean get() = estado != "cancelado" && estado != "ausente"

/** "Ana · Corte" (o el teléfono si no hay nombre). */
private fun TurnoV2.quien(): String = cliente.nombre ?: cliente.telefono ?: "Cliente"

@Composable
fun Saludo(h: InicioV2) {
    // Uses device local time, read at composition. Hours 0–11 give "Buen día", 12–19 "Buenas
    // tardes", and 20–23 "Buenas noches".
    val hora = LocalTime.now().hour
    val saludo = when {
        hora < 12 -> "Buen día"
        hora < 20 -> "Buenas tardes"
        else -> "Buenas noches"
    }
    Column {
        // A blank business name leaves the bare greeting, so no dangling ", " appears.
        Text(
            if (h.negocio.isBlank()) saludo else "$saludo, ${h.negocio}",
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
        )
        Text(
            LocalDate.now().format(FMT_LARGA).replaceFirstChar { it.uppercase() },
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Composable
fun Numeros(h: InicioV2) {
    // Only the first figure skips cancelled and no-show turns. The weekly sum and the attention
    // count take the data as it comes.
    val numeros = listOf(
        h.turnosHoy.count { it.vigente } to "turnos hoy",
        h.semana.sumOf { it.turnos } to "en 7 días",
        h.atencion.size to "por resolver",
    )
    AngelaCard {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceAround) {
            // Each Pair is destructured as (number, caption) and shown number over caption.
            numeros.forEach { (valor, texto) ->
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("$valor", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                    Text(texto, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}

/** El próximo turno; abrir lleva a la charla del cliente. */
@Composable
fun Proximo(p: TurnoV2, h: InicioV2, abrir: (Int) -> Unit) {
    // Los que quedan hoy después de este.
    val despues = h.turnosHoy.count { it.vigente && it.fecha == p.fecha && it.hora > p.hora }
    AngelaCard {
        Text("Próximo turno", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelLarge)
        // Only the time is shown when fecha equals LocalDate.toString() (yyyy-MM-dd) for today.
        // Any other value gets a diaCorto day prefix.
        val cuando = if (p.fecha == LocalDate.now().toString()) p.hora else "${diaCorto(p.fecha)} ${p.hora}"
        Text("$cuando · ${p.quien()}", style = MaterialTheme.typography.titleMedium)
        // A blank service and a null place are both dropped so no stray " · " appears. With both
        // missing the line is empty.
        Text(
            listOfNotNull(p.servicio.ifBlank { null }, p.lugar?.let { "con $it" }).joinToString(" · "),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // The empty text keeps its slot, so SpaceBetween still pushes the button to the end.
            Text(
                if (despues > 0) "y $despues más hoy" else "",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            // Opens the conversation by client id, not by turn.
            TextButton(onClick = { abrir(p.cliente.id) }) { Text("Ver charla") }
        }
    }
}

@Composable
fun TurnosDeHoy(h: InicioV2, onVerAgenda: () -> Unit) {
    AngelaCard {
        Text("Turnos de hoy", style = MaterialTheme.typography.titleMedium)
        // When empty, the message replaces the list, but "Ver agenda" is still shown below.
        if (h.turnosHoy.isEmpty()) {
            Text("No hay turnos hoy.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
        // Lists every turn, cancelled and no-show included, with its state label. This differs
        // from the count in Numeros.
        h.turnosHoy.forEach { t ->
            Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(t.hora, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
                // weight(1f) gives name and service the leftover width and ellipsizes them, so
                // time and state stay visible.
                Text(
                    "${t.quien()} · ${t.servicio}",
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(etiquetaEstado(t.estado), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
        }
        TextButton(onClick = onVerAgenda) { Text("Ver agenda") }
    }
}

@Composable
fun Semana(semana: List<DiaSemanaV2>, onVerAgenda: () -> Unit) {
    // The whole card opens the agenda; no single day is clickable on its own.
    AngelaCard(Modifier.clickable(onClick = onVerAgenda)) {
        Text("Próximos días", style = MaterialTheme.typography.titleMedium)
        Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            semana.forEach { d ->
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // A date that fails to parse is shown raw instead of throwing. A valid one
                    // shows a short Spanish weekday name.
                    Text(
                        runCatching { LocalDate.parse(d.fecha).dayOfWeek.getDisplayName(TextStyle.SHORT, ES) }.getOrDefault(d.fecha),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Text("${d.turnos}", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                }
            }
        }
    }
}

@Composable
fun Conversaciones(conversaciones: List<ConversacionInicioV2>, abrir: (Int) -> Unit) {
    AngelaCard {
        Text("Últimas conversaciones", style = MaterialTheme.typography.titleMedium)
        if (conversaciones.isEmpty()) {
            Text("Todavía no hay conversaciones.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
        conversaciones.forEach { c ->
            Column(
                Modifier
                    .fillMaxWidth()
                    .clickable { abrir(c.clienteId) }
                    .padding(vertical = 6.dp),
            ) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Text(c.nombre ?: "Sin nombre", style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.SemiBold)
                    // With no last message the time is empty and no preview line follows.
                    Text(c.ultimo?.hora.orEmpty(), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
                c.ultimo?.let {
                    Text(
                        it.texto,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

@Composable
fun AvisoConfig(onCompletarConfig: () -> Unit) = AvisoConBoton(
    "Angela todavía no puede dar turnos",
    "Cargá tus servicios y los días que abrís para que pueda ofrecer horarios.",
    "Completar configuración",
    onCompletarConfig,
)

@Composable
fun AvisoPrueba(p: PruebaVenceV2) {
    AngelaCard {
        // Zero or negative days both read as expiring today.
        Text(
            if (p.dias <= 0) "Tu prueba gratis vence hoy" else "Tu prueba gratis vence en ${p.dias} días",
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            "Vence el ${diaCorto(p.fecha)}. Escribinos para seguir usando Angela.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Composable
fun AvisoWhatsapp(onVincular: () -> Unit) = AvisoConBoton(
    "WhatsApp sin vincular",
    "Vinculá el WhatsApp del negocio para que Angela pueda responder.",
    "Vincular WhatsApp",
    onVincular,
)

/**
 * Shared layout for the setup and WhatsApp notices: title, text and one full button.
 */
@Composable
private fun AvisoConBoton(titulo: String, texto: String, boton: String, onClick: () -> Unit) {
    AngelaCard {
        Text(titulo, style = MaterialTheme.typography.titleMedium)
        Text(texto, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        Button(onClick = onClick, modifier = Modifier.padding(top = 8.dp)) { Text(boton) }
    }
}

/** "2026-05-14" → "14/05"; si no se puede leer, la fecha cruda. */
internal fun diaCorto(iso: String): String =
    runCatching { LocalDate.parse(iso.take(10)).format(DateTimeFormatter.ofPattern("dd/MM")) }.getOrDefault(iso)
