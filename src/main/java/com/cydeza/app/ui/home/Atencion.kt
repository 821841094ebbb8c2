package com.cydeza.app.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydeza.app.data.v2.AtencionV2
import com.cydeza.app.data.v2.InicioV2
import com.cydeza.app.data.v2.TurnoV2
import com.cydeza.app.ui.components.AngelaCard

/**
 * Tarjetas de "necesita atención". Cada botón llama a la acción de [viewModel] que resuelve la
 * tarjeta; "No llegó" de una seña pasa por [onLiberar], que pregunta antes de liberar el turno.
 */
@Composable
fun Atencion(
    h: InicioV2,
    uiState: HomeUiState,
    viewModel: HomeViewModel,
    abrir: (Int) -> Unit,
    onLiberar: (TurnoV2) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text("Necesita tu atención", style = MaterialTheme.typography.titleMedium)
        h.atencion.forEach { a -> TarjetaAtencion(a, uiState, viewModel, abrir, onLiberar) }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun TarjetaAtencion(
    a: AtencionV2,
    uiState: HomeUiState,
    viewModel: HomeViewModel,
    abrir: (Int) -> Unit,
    onLiberar: (TurnoV2) -> Unit,
) {
    // Mientras una acción está en curso, los botones de su tarjeta no se pueden volver a tocar.
    val libre = uiState.accionEnCurso != a.clave()
    val t = a.turno
    val clienteId = t?.cliente?.id ?: a.cliente?.id ?: a.derivacion?.cliente?.id
    val nombre = t?.cliente?.nombre ?: a.cliente?.nombre ?: a.derivacion?.cliente?.nombre
        ?: t?.cliente?.telefono ?: a.cliente?.telefono ?: "Alguien"
    AngelaCard {
        Text(
            when (a.tipo) {
                "sena" -> "Seña por revisar"
                "por_confirmar" -> "Turno por confirmar"
                "completar" -> "¿Vino al turno?"
                "derivacion" -> "Pide hablar con alguien"
                else -> "Aviso"
            },
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelLarge,
        )
        Text(nombre, style = MaterialTheme.typography.titleMedium)
        if (t != null) {
            Text(
                "${diaCorto(t.fecha)} ${t.hora} · ${t.servicio}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            t.sena?.let { s ->
                Text(
                    "Seña de \$${s.monto}" + if (s.comprobanteEn != null) " · mandó el comprobante" else "",
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        (a.derivacion?.motivo ?: a.aviso)?.let {
            Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
        FlowRow(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            when {
                t != null && a.tipo == "sena" -> {
                    Button(onClick = { viewModel.resolverSena(t.id, true) }, enabled = libre) { Text("Llegó") }
                    OutlinedButton(onClick = { onLiberar(t) }, enabled = libre) { Text("No llegó") }
                    OutlinedButton(onClick = { viewModel.confirmarSinSena(t.id) }, enabled = libre) { Text("Confirmar sin seña") }
                }
                t != null && a.tipo == "por_confirmar" -> {
                    Button(onClick = { viewModel.resolverPorConfirmar(t.id, true) }, enabled = libre) { Text("Confirmar") }
                    OutlinedButton(onClick = { viewModel.resolverPorConfirmar(t.id, false) }, enabled = libre) { Text("No se puede") }
                }
                t != null && uiState.puedeMarcarTurnoCompletado -> {
                    Button(onClick = { viewModel.marcarTurno(t.id, true) }, enabled = libre) { Text("Vino") }
                    OutlinedButton(onClick = { viewModel.marcarTurno(t.id, false) }, enabled = libre) { Text("No vino") }
                }
                a.derivacion != null -> {
                    Button(onClick = { viewModel.resolverDerivacion(a.derivacion.id) }, enabled = libre) { Text("Ya lo atendí") }
                }
                a.cliente != null -> {
                    Button(onClick = { viewModel.descartarAviso(a.cliente.id) }, enabled = libre) { Text("Descartar") }
                }
            }
            if (clienteId != null && uiState.puedeVerHistorialMensajes) {
                OutlinedButton(onClick = { abrir(clienteId) }) { Text("Ver charla") }
            }
        }
    }
}
