package com.cydeza.app.ui.metricas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import com.cydeza.app.ui.components.AngelaCard
import com.cydeza.app.ui.components.AngelaTopBar
import com.cydeza.app.ui.components.EstadoCargando
import com.cydeza.app.ui.components.EstadoError

/** Métricas del negocio por semana o por mes. */
@Composable
fun MetricasScreen(
    onBack: () -> Unit,
    model: MetricasViewModel = hiltViewModel(),
) {
    // One state holds the selected period, the metrics, the loading flag and the error.
    val s by model.uiState.collectAsState()
    Column {
        AngelaTopBar("Métricas", onAccion = model::cargar) {
            TextButton(onBack) { Text("Volver") }
        }
        Row(Modifier.padding(16.dp, 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The key on the left ("semana", "mes") is what cambiarPeriodo receives. The right
            // side is only the chip label.
            listOf("semana" to "Semana", "mes" to "Mes").forEach { (p, label) ->
                FilterChip(selected = s.periodo == p, onClick = { model.cambiarPeriodo(p) }, label = { Text(label) })
            }
        }
        val m = s.metricas
        when {
            // The spinner shows only when no metrics are present. A reload or period change keeps
            // the previous numbers visible.
            m == null && s.cargando -> EstadoCargando()
            // The full-screen error replaces the content only when there are no metrics at all.
            m == null -> EstadoError(s.error ?: "No se pudieron cargar las métricas.", model::cargar)
            else -> Column(
                Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // With metrics present, a failed reload shows its error above the older numbers.
                s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                AngelaCard {
                    Text("Mensajes de ${m.label_periodo}", style = MaterialTheme.typography.titleMedium)
                    Dato("Mensajes", m.mensajes_periodo)
                    Dato("Respondidos por Angela", m.mensajes_angela)
                    Dato("Conversaciones", m.conversaciones_periodo)
                    Dato("Clientes nuevos", m.clientes_nuevos)
                }
                AngelaCard {
                    Text("Turnos de ${m.label_periodo}", style = MaterialTheme.typography.titleMedium)
                    Dato("Confirmados", m.turnos_confirmados)
                    Dato("Agendados por Angela", m.turnos_ia)
                    Dato("Cargados a mano", m.turnos_manual)
                    Dato("Ausentes", m.ausentes_periodo)
                    // tasa_conversion is shown as received, with " %" appended. For example, 42
                    // shows "42 %".
                    Dato("Conversión", "${m.tasa_conversion} %")
                }
                // A list with no entries skips its card completely, title included.
                listOf("Servicios más pedidos" to m.servicios_top, "Por canal" to m.canales).forEach { (titulo, conteos) ->
                    if (conteos.isNotEmpty()) {
                        AngelaCard {
                            Text(titulo, style = MaterialTheme.typography.titleMedium)
                            conteos.forEach { Dato(it.nombre, it.total) }
                        }
                    }
                }
                // This card is shown only until setup_completado is true.
                if (!m.setup_completado) {
                    val e = m.estado_config
                    AngelaCard {
                        Text("Falta configurar", style = MaterialTheme.typography.titleMedium)
                        Dato("Horarios", e.horarios_label)
                        Dato("Servicios", e.servicios_label)
                        Dato("WhatsApp", if (e.whatsapp_ok) "Conectado" else "Sin conectar")
                        Dato("Recordatorios", if (e.recordatorios_ok) "Activos" else "Apagados")
                    }
                }
            }
        }
    }
}

@Composable
private fun Dato(nombre: String, valor: Any) {
    Row(Modifier.fillMaxWidth().padding(top = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(nombre, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(valor.toString(), style = MaterialTheme.typography.titleSmall)
    }
}
