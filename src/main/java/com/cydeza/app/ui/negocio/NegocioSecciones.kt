/*
 * Compose sections of a business settings screen, each reading a slice of NegocioUiState and
 * sending an edited copy of that slice back through a NegocioViewModel callback, so the view
 * model's state is what each section displays. Edits are gated by state.editando: fields and
 * switches receive it as their enabled flag, while option and chip callbacks check it themselves
 * before reporting. Document rows are gated by documentoAccionEnCurso instead, and the
 * new-document form by guardandoDocumentoNuevo. The test chat and the new-client control collect
 * flows straight from their view models rather than from NegocioUiState.
 */
package com.cydeza.app.ui.negocio

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.cydeza.app.ui.components.AngelaCard
import com.cydeza.app.ui.components.ButtonSpinner
import com.cydeza.app.ui.components.FilaSwitch

@Composable
internal fun CampoEdicion(label: String, valor: String, enabled: Boolean, numero: Boolean = false, onChange: (String) -> Unit) {
    OutlinedTextField(
        value = valor,
        onValueChange = onChange,
        label = { Text(label) },
        enabled = enabled,
        keyboardOptions = if (numero) KeyboardOptions(keyboardType = KeyboardType.Number) else KeyboardOptions.Default,
        modifier = Modifier.fillMaxWidth(),
    )
}

/** Cómo habla Angela, sus reglas y las instrucciones libres. */
@Composable
internal fun SeccionPersonalidad(state: NegocioUiState, vm: NegocioViewModel) {
    val p = state.personalidad
    val e = state.editando
    // Fuera del modo edición los cambios no se toman, como en los campos deshabilitados.
    val cambiar: (PersonalidadEdit) -> Unit = { if (e) vm.onPersonalidadChange(it) }
    AngelaCard {
        Text("Cómo habla", style = MaterialTheme.typography.titleMedium)
        // Each pair is (stored value, label); the current value is passed to mark the selection,
        // and the callback receives the stored value, which is copied into the slice only through
        // cambiar.
        Opciones(listOf("amigable" to "Amigable", "profesional" to "Profesional", "formal" to "Formal"), p.tono) { cambiar(p.copy(tono = it)) }
        Opciones(listOf("corta" to "Respuestas cortas", "media" to "Medianas", "larga" to "Largas"), p.longitud) { cambiar(p.copy(longitud = it)) }
        FilaSwitch("Usa emojis", p.emojis, e) { cambiar(p.copy(emojis = it)) }
        Text("Reglas", style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(top = 8.dp))
        FilaSwitch("Pide seña para reservar", p.pedirSena, e) { cambiar(p.copy(pedirSena = it)) }
        FilaSwitch("No da precios", p.noDarPrecios, e) { cambiar(p.copy(noDarPrecios = it)) }
        // The exception chips appear only while noDarPrecios is on; preciosVisibles is left
        // untouched when it is switched off.
        if (p.noDarPrecios) {
            Text("Salvo los de estos servicios:", style = MaterialTheme.typography.bodySmall)
            Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                state.servicios.forEach { s ->
                    val id = s.id ?: return@forEach
                    // FilterChip gets no enabled flag here, so outside edit mode the chip still
                    // reacts visually but cambiar drops the change.
                    FilterChip(
                        selected = id in p.preciosVisibles,
                        onClick = { cambiar(p.copy(preciosVisibles = if (id in p.preciosVisibles) p.preciosVisibles - id else p.preciosVisibles + id)) },
                        label = { Text(s.nombre) },
                    )
                }
            }
        }
        FilaSwitch("Pasa la charla a una persona cuando no sabe", p.derivarHumano, e) { cambiar(p.copy(derivarHumano = it)) }
        FilaSwitch("Modo borrador: propone la respuesta y una persona la manda", p.modoBorrador, e) { cambiar(p.copy(modoBorrador = it)) }
        CampoEdicion("Temas de los que no habla", p.temasProhibidos, e) { cambiar(p.copy(temasProhibidos = it)) }
        CampoEdicion("Instrucciones para Angela", p.instrucciones, e) { cambiar(p.copy(instrucciones = it)) }
    }
}

/** La seña: monto, plazo, a dónde se paga y los avisos de comprobantes. */
@Composable
internal fun SeccionSena(state: NegocioUiState, vm: NegocioViewModel) {
    val s = state.sena
    val d = state.datos
    val p = state.personalidad
    val e = state.editando
    AngelaCard {
        // Writes the same pedirSena flag as SeccionPersonalidad through onPersonalidadChange, so
        // both switches always show one value.
        FilaSwitch("Pedir seña para reservar", p.pedirSena, e) { vm.onPersonalidadChange(p.copy(pedirSena = it)) }
        CampoEdicion("Monto de la seña", s.monto, e, numero = true) { vm.onSenaChange(s.copy(monto = it)) }
        CampoEdicion("Alias para cobrar", d.aliasPago, e) { vm.onDatosChange(d.copy(aliasPago = it)) }
        CampoEdicion("Titular de la cuenta", d.titularPago, e) { vm.onDatosChange(d.copy(titularPago = it)) }
        Text("Plazo para pagarla", style = MaterialTheme.typography.bodyMedium)
        // Values are "1", "2", "4", "12", "24" with labels like "4 h"; the callback's toInt()
        // cannot fail because only these digit strings are ever passed back.
        Opciones(listOf(1, 2, 4, 12, 24).map { it.toString() to "$it h" }, s.plazoHoras.toString()) {
            if (e) vm.onSenaChange(s.copy(plazoHoras = it.toInt()))
        }
        Text("Puede cambiar el turno sin perder la seña hasta", style = MaterialTheme.typography.bodyMedium)
        // The empty value stands for no limit: a null horasCambio maps to "" to select "Siempre",
        // and picking it gives toIntOrNull("") = null; picking "48" stores 48.
        Opciones(listOf("" to "Siempre") + listOf(2, 12, 24, 48).map { it.toString() to "$it h antes" }, s.horasCambio?.toString() ?: "") {
            if (e) vm.onSenaChange(s.copy(horasCambio = it.toIntOrNull()))
        }
        FilaSwitch("Avisarme en la app cuando llega un comprobante", s.avisoApp, e) { vm.onSenaChange(s.copy(avisoApp = it)) }
        FilaSwitch("Avisarme por WhatsApp", s.avisoWhatsapp, e) { vm.onSenaChange(s.copy(avisoWhatsapp = it)) }
        // The number field exists only while WhatsApp alerts are on, and input is cut to 30
        // characters.
        if (s.avisoWhatsapp) CampoEdicion("WhatsApp para el aviso", s.avisoNumero, e) { vm.onSenaChange(s.copy(avisoNumero = it.take(30))) }
    }
}

/** Los recordatorios que Angela manda antes de cada turno. */
@Composable
internal fun SeccionRecordatorios(state: NegocioUiState, vm: NegocioViewModel) {
    val r = state.recordatorios
    val e = state.editando
    AngelaCard {
        FilaSwitch("Recordarle el turno a cada cliente", r.activo, e) { vm.onRecordatoriosChange(r.copy(activo = it)) }
        if (r.activo) {
            // horasAntes stays a string capped at three characters, so typing "1234" keeps "123".
            CampoEdicion("Cuántas horas antes", r.horasAntes, e, numero = true) { vm.onRecordatoriosChange(r.copy(horasAntes = it.take(3))) }
            CampoEdicion("Mensaje (opcional)", r.mensaje, e) { vm.onRecordatoriosChange(r.copy(mensaje = it)) }
        }
    }
}

/** Lo que sabe Angela: los documentos, uno nuevo de texto y un PDF. */
@Composable
internal fun SeccionConocimiento(state: NegocioUiState, vm: NegocioViewModel) {
    AngelaCard {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("Documentos · ${state.documentos.size}", style = MaterialTheme.typography.titleMedium)
            TextButton(onClick = vm::abrirFormularioDocumento) { Text("+ Texto") }
        }
        Text(
            "Angela los lee para responder. Lo que diga un documento oficial vale por encima del resto.",
            style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        state.documentos.forEach { d ->
            val libre = state.documentoAccionEnCurso == null
            Column(Modifier.padding(vertical = 6.dp)) {
                Text("${d.nombre} · ${if (d.tipo == "pdf") "PDF" else "Texto"}", style = MaterialTheme.typography.bodyLarge)
                // Both switches report only the id; the view model decides the new value, so the
                // row shows whatever state comes back.
                FilaSwitch("Angela lo usa", d.activo, libre) { vm.toggleDocumento(d.id) }
                FilaSwitch("Oficial", d.oficial, libre) { vm.toggleOficial(d.id) }
                TextButton(onClick = { vm.eliminarDocumento(d.id) }, enabled = libre) { Text("Borrar") }
            }
            HorizontalDivider()
        }
        // The new-document fields are always enabled and ignore editando.
        if (state.mostrarFormularioDocumento) {
            val f = state.documentoNuevo
            CampoEdicion("Nombre del documento", f.nombre, true) { vm.onDocumentoNuevoChange(f.copy(nombre = it)) }
            CampoEdicion("Texto", f.contenido, true) { vm.onDocumentoNuevoChange(f.copy(contenido = it)) }
            state.errorDocumentoNuevo?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Disabled while saving so a second tap cannot start another create; the same flag
                // is handed to SubirPdf below.
                Button(onClick = vm::crearDocumento, enabled = !state.guardandoDocumentoNuevo) {
                    if (state.guardandoDocumentoNuevo) ButtonSpinner() else Text("Guardar documento")
                }
                TextButton(onClick = vm::cerrarFormularioDocumento) { Text("Cancelar") }
            }
        }
        SubirPdf(state.guardandoDocumentoNuevo, vm)
    }
}

/** Un chat de prueba con Angela. */
@Composable
internal fun SeccionProbar(vm: NegocioViewModel) {
    // Each entry is a (role, text) pair; role "vos" is shown as the user and any other role as
    // Angela.
    val prueba by vm.prueba.collectAsState()
    val probando by vm.probando.collectAsState()
    // The draft lives only in this composable's remembered state, not in the view model.
    var texto by remember { mutableStateOf("") }
    AngelaCard {
        Text("Probá a Angela", style = MaterialTheme.typography.titleMedium)
        Text("Escribile como si fueras un cliente.", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        prueba.forEach { (rol, t) ->
            Text(
                (if (rol == "vos") "Vos: " else "Angela: ") + t,
                color = if (rol == "vos") MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface,
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(texto, { texto = it }, Modifier.weight(1f), placeholder = { Text("Escribile…") }, singleLine = true)
            // probar receives the text before the field is cleared; sending is blocked while a
            // reply is pending or the draft is blank.
            Button(onClick = { vm.probar(texto); texto = "" }, enabled = !probando && texto.isNotBlank()) {
                if (probando) ButtonSpinner() else Text("Enviar")
            }
        }
    }
}

/** "Controlar clientes nuevos": solo lo ve el dueño (para los demás no se lee y queda en null). */
@Composable
internal fun ControlNuevos(vm: ControlNuevosViewModel) {
    // A null activo renders nothing at all, card included.
    val activo by vm.activo.collectAsState()
    val error by vm.error.collectAsState()
    activo?.let { a ->
        AngelaCard {
            // Called without an enabled argument, unlike the other sections, so it is not tied to
            // editando.
            FilaSwitch("Controlar clientes nuevos", a) { vm.cambiar(it) }
            // Any error from the view model is shown under the switch until it clears it.
            error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        }
    }
}
