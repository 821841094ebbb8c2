/*
 * Manages the business's messaging channels: a list of channel cards, a warning before turning
 * WhatsApp off, the linking dialog and the editor for Angela's silence. CanalesScreen reads
 * CanalesViewModel's estado and keeps two local channel ids, one for a pending switch-off and one
 * for an open link dialog. The cards receive these states, and the dialogs drawn after the column
 * act on the model and clear them. SilencioAngela edits a local copy of a SilencioV2 and hands the
 * whole value back only through onGuardar.
 */
package com.cydeza.app.ui.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cydeza.app.data.v2.FranjaV2
import com.cydeza.app.data.v2.SilencioV2
import com.cydeza.app.ui.components.AngelaCard
import com.cydeza.app.ui.components.AngelaTopBar
import com.cydeza.app.ui.components.DialogoApagarWhatsapp
import com.cydeza.app.ui.components.DialogoVinculo
import com.cydeza.app.ui.components.EstadoCargando
import com.cydeza.app.ui.components.EstadoError
import com.cydeza.app.ui.components.FilaSwitch
import com.cydeza.app.ui.components.SOLO_CALLAR

@Composable
fun CanalesScreen(
    onBack: () -> Unit,
    model: CanalesViewModel = hiltViewModel(),
) {
    val carga = model.estado.collectAsState()
    // Canal cuyo apagado espera la advertencia, y canal cuya vinculación está abierta.
    val apagando = remember { mutableStateOf<Int?>(null) }
    val vinculando = remember { mutableStateOf<Int?>(null) }
    val c = carga.value
    Column {
        // remember keyed on model keeps a single CanalesCargar instance for the same model across
        // recompositions instead of building a new callback each time.
        AngelaTopBar("Canales", onAccion = remember(model) { CanalesCargar(model) }) {
            TextButton(onBack) { Text("Volver") }
        }
        when {
            // The spinner and the full-screen error appear only while there is no list yet; once
            // data exists, errors and messages show above the cards.
            c.cargando && c.dato == null -> EstadoCargando()
            c.error != null && c.dato == null -> EstadoError(c.error, model::cargar)
            else -> LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                c.error?.let { item { Text(it, color = MaterialTheme.colorScheme.error) } }
                c.mensaje?.let { item { Text(it, color = MaterialTheme.colorScheme.tertiary) } }
                // Cards are keyed by channel id, so each keeps its own remembered state, such as
                // an unsaved silence edit, when the list reloads or reorders. A null dato that is
                // neither loading nor failing renders as an empty list.
                items(c.dato.orEmpty(), key = { it.id }) { dto ->
                    AngelaCard { CanalCard(dto, model, apagando, carga, vinculando) }
                }
            }
        }
    }

    // Each choice clears apagando first, so the warning closes before the model call. Solo callar
    // saves SOLO_CALLAR as the channel's silence, while apagar toggles the channel.
    apagando.value?.let { id ->
        DialogoApagarWhatsapp(
            onSoloCallar = {
                apagando.value = null
                model.guardarSilencio(id, SOLO_CALLAR)
            },
            onApagar = {
                apagando.value = null
                model.toggle(id)
            },
            onCancelar = { apagando.value = null },
        )
    }
    vinculando.value?.let { id ->
        // Al cerrar se recarga la lista, para ver el canal conectado o desconectado.
        DialogoVinculo(id, model::vinculo, model::codigoVinculo, model::desvincular) {
            vinculando.value = null
            model.cargar()
        }
    }
}

/**
 * La pausa del WhatsApp: callar a Angela del todo o en franjas horarias, y si los recordatorios
 * salen igual. Se manda entera con Guardar.
 */
@Composable
fun SilencioAngela(silencio: SilencioV2, enviando: Boolean, onGuardar: (SilencioV2) -> Unit) {
    // These states are keyed on silencio, so when the caller passes a different SilencioV2, the
    // local edits are replaced by its values.
    var siempre by remember(silencio) { mutableStateOf(silencio.siempre) }
    var recordatorios by remember(silencio) { mutableStateOf(silencio.recordatorios) }
    // This is a snapshot-state copy of the franjas, so adding and removing recompose the rows
    // without touching silencio.
    val rangos = remember(silencio) { silencio.rangos.toMutableStateList() }
    // desde and hasta are not keyed, so a half-typed franja survives a new silencio.
    var desde by remember { mutableStateOf("") }
    var hasta by remember { mutableStateOf("") }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("Silencio de Angela", style = MaterialTheme.typography.titleSmall)
        FilaSwitch("Callar a Angela", siempre, !enviando) { siempre = it }
        // Franjas are hidden while siempre is on, but they stay in rangos and are still sent on
        // save.
        if (!siempre) {
            Text("Franjas en que Angela no contesta", style = MaterialTheme.typography.bodySmall)
            rangos.forEachIndexed { i, f ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("${f.desde} a ${f.hasta}", modifier = Modifier.weight(1f))
                    // The franja is removed by its position in the current list.
                    TextButton(onClick = { rangos.removeAt(i) }) { Text("Quitar") }
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                OutlinedTextField(desde, { desde = it }, Modifier.weight(1f), label = { Text("Desde") }, singleLine = true)
                OutlinedTextField(hasta, { hasta = it }, Modifier.weight(1f), label = { Text("Hasta") }, singleLine = true)
                // The trimmed pair is added as typed, and then both fields are cleared for the
                // next franja.
                TextButton(onClick = {
                    rangos.add(FranjaV2(desde.trim(), hasta.trim()))
                    desde = ""
                    hasta = ""
                }) { Text("Agregar") }
            }
        }
        FilaSwitch("Los recordatorios salen igual", recordatorios, !enviando) { recordatorios = it }
        // rangos.toList() sends a plain copy, so later edits in the editor do not alter the value
        // already passed to onGuardar.
        OutlinedButton(
            onClick = { onGuardar(SilencioV2(siempre, rangos.toList(), recordatorios)) },
            enabled = !enviando,
            modifier = Modifier.fillMaxWidth(),
        ) { Text("Guardar silencio") }
    }
}
