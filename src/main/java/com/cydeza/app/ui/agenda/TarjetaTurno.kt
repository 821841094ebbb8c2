package com.cydeza.app.ui.agenda

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.cydeza.app.data.model.TurnoDto
import com.cydeza.app.data.v2.etiquetaEstado
import com.cydeza.app.data.v2.telefonoONull
import com.cydeza.app.ui.components.AngelaCard
import com.cydeza.app.ui.theme.GreenLight
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

/** "14/05". */
val FMT_CORTA: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM")

/** "Jueves". */
fun nombreDia(dia: LocalDate): String =
    dia.dayOfWeek.getDisplayName(TextStyle.FULL, Locale("es")).replaceFirstChar { it.uppercase() }

/** "45 min", "1 h", "1 h 30 min". */
fun minutos(min: Int): String = when {
    min < 60 -> "$min min"
    min % 60 == 0 -> "${min / 60} h"
    else -> "${min / 60} h ${min % 60} min"
}

/** Color del estado del turno. */
@Composable
fun colorEstado(estado: String): Color = when (estado) {
    "completado" -> GreenLight
    "cancelado" -> MaterialTheme.colorScheme.onSurfaceVariant
    "ausente" -> MaterialTheme.colorScheme.error
    "por_confirmar", "pendiente_sena" -> MaterialTheme.colorScheme.primary
    else -> MaterialTheme.colorScheme.onSurface
}

/** Aviso de día bloqueado, con su motivo si lo tiene. */
@Composable
fun AvisoBloqueo(motivo: String?) {
    Text(
        "Día bloqueado" + (motivo?.takeIf { it.isNotBlank() }?.let { " · $it" } ?: "") + ". Angela no ofrece turnos.",
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.error.copy(alpha = 0.1f), RoundedCornerShape(12.dp))
            .padding(12.dp),
        color = MaterialTheme.colorScheme.error,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/** Tarjeta de un turno del día con sus acciones: completar, mover, editar y cancelar. */
@Composable
fun TarjetaTurno(turno: TurnoDto, uiState: AgendaUiState, viewModel: AgendaViewModel) {
    val abierto = turno.estado in listOf("confirmado", "por_confirmar", "pendiente_sena")
    AngelaCard {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                "${turno.fecha_hora.substringAfter("T").take(5)} · ${turno.cliente_nombre ?: "Cliente"}",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium,
            )
            Text(etiquetaEstado(turno.estado), color = colorEstado(turno.estado), style = MaterialTheme.typography.labelLarge)
        }
        turno.servicio?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
        Text(
            listOfNotNull(minutos(turno.duracion_minutos), turno.cliente_telefono.telefonoONull()).joinToString(" · "),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        turno.monto_sena?.let {
            Text(
                "Seña \$$it" + if (turno.sena_comprobante) " · mandó el comprobante" else "",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        turno.notas?.takeIf { it.isNotBlank() }?.let {
            Text("Nota: $it", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        if (uiState.accionEnCurso == turno.id) {
            CircularProgressIndicator(Modifier.padding(8.dp), strokeWidth = 2.dp)
        } else if (abierto || turno.estado == "completado") {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                if (abierto && uiState.puedeCompletar) TextButton(onClick = { viewModel.completar(turno) }) { Text("Completar") }
                if (abierto) TextButton(onClick = { viewModel.abrirReprogramar(turno) }) { Text("Mover") }
                TextButton(onClick = { viewModel.abrirEditar(turno) }) { Text("Editar") }
                if (abierto) TextButton(onClick = { viewModel.pedirCancelar(turno) }) { Text("Cancelar") }
            }
        }
    }
}
