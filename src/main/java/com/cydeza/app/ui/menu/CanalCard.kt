package com.cydeza.app.ui.menu

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.cydeza.app.data.model.CanalNegocioDto
import com.cydeza.app.data.v2.SilencioV2

/**
 * Una tarjeta por canal de la lista. Coordina cuatro cosas a la vez:
 * el toggle on/off, la advertencia previa al apagado del WhatsApp, el botón
 * de vinculación (si el canal lo permite) y, debajo, la programación
 * de la pausa del WhatsApp.
 */
@Composable
internal fun ColumnScope.CanalCard(
    dto: CanalNegocioDto,
    model: CanalesViewModel,
    apagando: MutableState<Int?>,
    carga: State<Carga<List<CanalNegocioDto>>>,
    vinculando: MutableState<Int?>,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            // Unknown types show their raw name with the first letter uppercased; an empty type
            // stays empty.
            val titulo = when (dto.tipo) {
                "whatsapp" -> "WhatsApp"
                "web" -> "Chat web"
                "telegram" -> "Telegram"
                else -> dto.tipo.replaceFirstChar { it.uppercase() }
            }
            Text(titulo, style = MaterialTheme.typography.titleMedium)
            // A paused channel never counts as disconnected, and a null conectado counts as
            // connected.
            val desconectado = dto.activo && dto.conectado == false
            Text(
                when {
                    // This branch must come before the generic "Pausado" case, or the WhatsApp
                    // warning text would never be shown.
                    !dto.activo && dto.tipo == "whatsapp" ->
                        "Apagado: Angela no responde y no salen los recordatorios ni los avisos por WhatsApp"
                    !dto.activo -> "Pausado"
                    desconectado -> "Desconectado del teléfono: Angela no recibe ni contesta mensajes"
                    else -> "Activo"
                },
                color = when {
                    // The disconnected check must come before the active one, because a
                    // disconnected channel is also active and would otherwise get the tertiary
                    // color.
                    desconectado -> MaterialTheme.colorScheme.error
                    dto.activo -> MaterialTheme.colorScheme.tertiary
                    else -> MaterialTheme.colorScheme.onSurfaceVariant
                },
            )
        }
        // The switch stays disabled while a request is in flight, so repeated taps can't send
        // overlapping toggles.
        Switch(
            checked = dto.activo,
            onCheckedChange = {
                // Apagar el WhatsApp activo pasa primero por la advertencia,
                // que pide confirmación; el resto se cambia directamente.
                if (dto.activo && dto.tipo == "whatsapp") apagando.value = dto.id
                else model.toggle(dto.id)
            },
            enabled = !carga.value.enviando,
        )
    }

    if (dto.vinculable) {
        // Canal vinculable: abre la vinculación de este canal.
        TextButton(
            onClick = { vinculando.value = dto.id },
        ) {
            // Same rule as the label: only conectado == false offers re-linking.
            Text(if (dto.conectado == false) "Vincular de nuevo, paso a paso" else "Ver vínculo")
        }
    }

    // La pausa programada solo se muestra para el WhatsApp.
    dto.silencio?.let { silencio ->
        if (dto.tipo == "whatsapp") {
            // This appears only when the channel is WhatsApp and silencio is not null.
            SilencioAngela(
                silencio = silencio,
                enviando = carga.value.enviando,
                onGuardar = { model.guardarSilencio(dto.id, it) },
            )
        }
    }
}
