/*
 * Builds the Compose screens for a business's professionals: a list card, an editor dialog, a
 * per-weekday range editor, a special-days form and a card with the whole team's exceptions. All
 * data comes from NegocioViewModel flows collected as state. Every field edit goes back through
 * onProfesionalChange with a copy of the current ProfesionalEdit, and the dialog redraws from the
 * new editor state. The dialog is composed only while editorProfesional holds a value. Its
 * soloExcepciones flag switches it to a reduced view with just the special days and the error.
 */
package com.cydeza.app.ui.negocio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cydeza.app.data.v2.ProfesionalV2
import com.cydeza.app.data.v2.RangoV2
import com.cydeza.app.ui.components.AngelaCard
import com.cydeza.app.ui.components.FilaSwitch

/**
 * Renders ranges as one phrase, e.g. [09:00–13:00, 16:00–20:00] gives "Atiende 09:00-13:00 y
 * 16:00-20:00". An empty list reads as a day off.
 */
private fun textoRangos(rangos: List<RangoV2>) =
    if (rangos.isEmpty()) "No atiende" else "Atiende " + rangos.joinToString(" y ") { "${it.desde}-${it.hasta}" }

/** La lista de profesionales; tocar uno abre su ficha. */
@Composable
internal fun SeccionProfesionales(vm: NegocioViewModel) {
    // Collected as state, so adding, removing or renaming a professional recomposes the card and
    // its count.
    val lista by vm.profesionales.collectAsState()
    AngelaCard {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("Profesionales · ${lista.size}", style = MaterialTheme.typography.titleMedium)
            TextButton(onClick = vm::nuevoProfesional) { Text("+ Agregar") }
        }
        // Every row is clickable as a whole and hands the full ProfesionalV2 to abrirProfesional,
        // which starts the editor.
        lista.forEach { p ->
            Row(Modifier.fillMaxWidth().clickable { vm.abrirProfesional(p) }.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(p.nombre, style = MaterialTheme.typography.bodyLarge)
                    // The subtitle keeps only non-null parts. "Desactivado" shows only for
                    // inactive professionals, the schedule kind always shows, and a blank phone is
                    // dropped. For example, an active professional on the business hours with
                    // phone " " shows just "Horario del negocio".
                    Text(
                        listOfNotNull(
                            if (p.activo) null else "Desactivado",
                            if (p.horarioPropio) "Horario propio" else "Horario del negocio",
                            p.telefono?.ifBlank { null },
                        ).joinToString(" · "),
                        style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                Text("›")
            }
        }
    }
}

/** La ficha de un profesional, o solo sus excepciones, mientras el editor está abierto. */
@Composable
internal fun DialogoProfesional(viewModel: NegocioViewModel) {
    // When no editor is open this returns before composing anything, so the dialog exists only
    // while the view model holds an editor.
    val e = viewModel.editorProfesional.collectAsState().value ?: return
    val lista by viewModel.profesionales.collectAsState()
    val servicios = viewModel.uiState.collectAsState().value.servicios
    // The saved version of the professional, matched by id. It is null when nothing in the list
    // has the editor's id.
    val actual = lista.find { it.id == e.id }
    // Turning off the platform default width lets fillMaxWidth span the screen, less the 12dp
    // padding. Dismissing by back or an outside tap always goes through CerrarProfesionalDialogo,
    // whatever the mode.
    Dialog(onDismissRequest = CerrarProfesionalDialogo(viewModel), properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxWidth().padding(12.dp), shape = RoundedCornerShape(16.dp)) {
            LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                item {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Title precedence: the exceptions-only mode wins, then a missing id means
                        // a new professional, else the name.
                        Text(
                            if (e.soloExcepciones) "Días de ${e.nombre}" else if (e.id == null) "Nuevo profesional" else e.nombre,
                            style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f),
                        )
                        // The Close button picks its handler by mode, unlike the dismiss request
                        // and Cancel.
                        TextButton(onClick = if (e.soloExcepciones) CerrarProfesionalExcepciones(viewModel) else CerrarProfesionalCabecera(viewModel)) { Text("Cerrar") }
                    }
                }
                // In exceptions-only mode the only content items are the special days; the error
                // line below still shows.
                if (e.soloExcepciones) {
                    item { DiasEspecialesItem(e, viewModel)(this) }
                } else {
                    item { Text("1 · Quién es y qué hace", style = MaterialTheme.typography.titleSmall) }
                    item { NombreProfesionalItem(e, viewModel)(this) }
                    item {
                        // The phone is cut to 30 characters on every keystroke before it reaches
                        // the editor state.
                        OutlinedTextField(
                            e.telefono, { viewModel.onProfesionalChange(e.copy(telefono = it.take(30))) }, Modifier.fillMaxWidth(),
                            label = { Text("WhatsApp (opcional)") }, singleLine = true,
                        )
                    }
                    item {
                        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                            // Services without an id can't be assigned and are skipped;
                            // return@forEach moves on to the next service. Tapping a chip toggles
                            // that id in or out of e.servicios.
                            servicios.forEach { s ->
                                val id = s.id ?: return@forEach
                                FilterChip(
                                    selected = id in e.servicios,
                                    onClick = { viewModel.onProfesionalChange(e.copy(servicios = if (id in e.servicios) e.servicios - id else e.servicios + id)) },
                                    label = { Text(s.nombre) },
                                )
                            }
                        }
                    }
                    item { with(DialogoProfesionalItem(e, viewModel)) { invoke() } }
                    val dias = e.dias
                    // dias is read into a local so the null check holds inside the item lambdas.
                    // The rotation and day editors appear only for a professional with their own
                    // schedule.
                    if (e.propio && dias != null) {
                        item { RotacionProfesionalItem(e, dias, viewModel) }
                        // One item per weekday index 0..6, so DIAS_SEMANA needs at least seven
                        // names.
                        items(7) { i -> DiaProfesionalItem(DIAS_SEMANA[i], dias, i, viewModel, e).invoke(this) }
                    }
                    // Special days are offered only for a professional that already has an id.
                    if (e.id != null) item { DiasEspecialesItem(e, viewModel)(this) }
                    // When the view model reports affected appointments, each is listed as "fecha
                    // hora (cliente)". The client part is left out when it is null.
                    e.afectados?.let { af ->
                        item {
                            Text(
                                "Con el horario nuevo quedan afuera estos turnos: " +
                                    af.joinToString { "${it.fecha} ${it.hora}" + (it.cliente?.let { c -> " ($c)" } ?: "") },
                                color = MaterialTheme.colorScheme.error,
                            )
                        }
                    }
                }
                // Shown in both modes, after the form content.
                e.error?.let { item { ErrorTextItem(it)(this) } }
                if (!e.soloExcepciones) {
                    item {
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Save is disabled while a save is running, so it can't be sent twice.
                            Button(onClick = GuardarProfesionalDialogo(viewModel), enabled = !e.guardando) { BotonGuardarContent(e)(this) }
                            TextButton(onClick = CerrarProfesionalDialogo(viewModel)) { Text("Cancelar") }
                        }
                    }
                    // The extra content and merging apply only to a saved professional. They get
                    // the stored version alongside the editor.
                    if (e.id != null) {
                        item { with(DialogoProfesionalContent(e, viewModel, actual)) { Content() } }
                        item { UnirProfesional(e, lista, viewModel) }
                    }
                }
            }
        }
    }
}

/** Unir con otro profesional cargado dos veces: los turnos del otro pasan a este y el otro se borra. */
@Composable
private fun UnirProfesional(e: ProfesionalEdit, lista: List<ProfesionalV2>, vm: NegocioViewModel) {
    // Candidates are every other loaded professional. With none, the merge block isn't shown at
    // all.
    val otros = lista.filter { it.id != e.id }
    if (otros.isEmpty()) return
    Column {
        Text("¿Está cargado dos veces? Unilo con:", style = MaterialTheme.typography.bodySmall)
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            otros.forEach { o ->
                FilterChip(
                    selected = e.unirCon == o.id,
                    onClick = { vm.onProfesionalChange(e.copy(unirCon = if (e.unirCon == o.id) null else o.id)) },
                    label = { Text(o.nombre) },
                )
            }
        }
        // The confirm button needs unirCon to match a current candidate. An id no longer in the
        // list shows no button.
        val otro = otros.find { it.id == e.unirCon }
        if (otro != null) {
            // The editing professional's id must be non-null here. The other professional's turnos
            // move to this one, and the button is disabled during a save.
            TextButton(onClick = { e.id?.let { vm.unirProfesional(it, otro.id) } }, enabled = !e.guardando) {
                Text("Sí, unir: los turnos de ${otro.nombre} pasan a ${e.nombre}")
            }
        }
    }
}

/** Los rangos de un día de la semana del profesional. */
@Composable
internal fun DiaProfesional(nombre: String, rangos: List<RangoV2>, onRangosChange: (List<RangoV2>) -> Unit) {
    Column {
        // Switching on gives a single default range of 09:00–18:00. Switching off clears every
        // range, which means the day is not worked.
        FilaSwitch(nombre, rangos.isNotEmpty()) { onRangosChange(if (it) listOf(RangoV2("09:00", "18:00")) else emptyList()) }
        rangos.forEachIndexed { i, r ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // mapIndexed replaces only range i, keeping the others. Each time field is cut to
                // five characters, the HH:MM length.
                OutlinedTextField(
                    r.desde, { t -> onRangosChange(rangos.mapIndexed { j, x -> if (j == i) x.copy(desde = t.take(5)) else x }) },
                    Modifier.weight(1f), label = { Text("$nombre: desde") }, singleLine = true,
                )
                OutlinedTextField(
                    r.hasta, { t -> onRangosChange(rangos.mapIndexed { j, x -> if (j == i) x.copy(hasta = t.take(5)) else x }) },
                    Modifier.weight(1f), label = { Text("$nombre: hasta") }, singleLine = true,
                )
                // Quitar appears only with two or more ranges, so the last range can only be
                // removed with the switch.
                if (rangos.size > 1) TextButton(onClick = { onRangosChange(rangos.filterIndexed { j, _ -> j != i }) }) { Text("Quitar") }
            }
        }
        // An extra 16:00–20:00 range can be added only when exactly one exists. Through this UI a
        // day therefore reaches at most two ranges.
        if (rangos.size == 1) TextButton(onClick = { onRangosChange(rangos + RangoV2("16:00", "20:00")) }) { Text("+ Otro horario el $nombre") }
    }
}

/** Los días especiales de un profesional: los cargados, y agregar uno o varios con las mismas horas. */
@Composable
internal fun DiasEspeciales(e: ProfesionalEdit, vm: NegocioViewModel, titulo: String) {
    // The form fields are remembered state local to this composable and are not part of
    // ProfesionalEdit. They survive recomposition but not leaving the composition.
    var fechas by remember { mutableStateOf("") }
    var atiende by remember { mutableStateOf(false) }
    var desde by remember { mutableStateOf("09:00") }
    var hasta by remember { mutableStateOf("13:00") }
    var nota by remember { mutableStateOf("") }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(titulo, style = MaterialTheme.typography.titleSmall)
        // A null especiales or dias means the days are still loading and shows a spinner. An empty
        // list shows the "none" text.
        val dias = e.especiales?.dias
        if (dias == null) CircularProgressIndicator()
        else if (dias.isEmpty()) Text("Sin días especiales.", style = MaterialTheme.typography.bodySmall)
        dias?.forEach { d ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "${d.fecha} · ${textoRangos(d.rangos)}" + (d.notaInterna?.let { " · $it" } ?: ""),
                    style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f),
                )
                // Removal is keyed by date only; the professional comes from the view model's
                // side.
                TextButton(onClick = { vm.borrarDiaEspecial(d.fecha) }) { Text("Sacar") }
            }
        }
        OutlinedTextField(fechas, { fechas = it }, Modifier.fillMaxWidth(), label = { Text("Fechas (AAAA-MM-DD, separadas por coma)") })
        FilaSwitch("Ese día atiende (día extra u otro horario)", atiende) { atiende = it }
        if (atiende) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(desde, { desde = it.take(5) }, Modifier.weight(1f), label = { Text("Desde") }, singleLine = true)
                OutlinedTextField(hasta, { hasta = it.take(5) }, Modifier.weight(1f), label = { Text("Hasta") }, singleLine = true)
            }
        }
        OutlinedTextField(nota, { nota = it }, Modifier.fillMaxWidth(), label = { Text("Nota interna (opcional)") }, singleLine = true)
        // Dates are split on commas and spaces, trimmed, and empties dropped, so "A, B  C" gives
        // [A, B, C]. All of them get the same hours: one desde–hasta range when atiende is on,
        // else an empty list meaning closed. The dates and note are cleared right after the call,
        // while the switch and hours stay for the next batch.
        Button(
            onClick = {
                val lista = fechas.split(",", " ").map { it.trim() }.filter { it.isNotEmpty() }
                vm.guardarDiasEspeciales(lista, if (atiende) listOf(RangoV2(desde, hasta)) else emptyList(), nota)
                fechas = ""; nota = ""
            },
            enabled = !e.guardando && fechas.isNotBlank(),
        ) { Text("Agregar") }
    }
}

/** Las excepciones de todo el equipo, y el acceso a cargar las de cada profesional. */
@Composable
internal fun SeccionExcepciones(vm: NegocioViewModel) {
    val lista by vm.excepciones.collectAsState()
    val error by vm.errorExcepciones.collectAsState()
    val profesionales by vm.profesionales.collectAsState()
    // Keyed on Unit, so the exceptions load once each time this card enters the composition.
    LaunchedEffect(Unit) { vm.cargarExcepciones() }
    AngelaCard {
        Text("Francos, vacaciones y días extra del equipo", style = MaterialTheme.typography.titleMedium)
        // The spinner shows only while there is neither a list nor an error. A failed load with no
        // list falls to "No hay excepciones cargadas." and the error text below it.
        if (lista == null && error == null) CircularProgressIndicator()
        else if (lista.isNullOrEmpty()) Text("No hay excepciones cargadas.", style = MaterialTheme.typography.bodySmall)
        lista?.forEach { x ->
            Row(Modifier.padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text("${x.profesional} · ${x.fecha}", style = MaterialTheme.typography.bodyLarge)
                    Text(textoRangos(x.rangos) + (x.notaInterna?.let { " · $it" } ?: ""), style = MaterialTheme.typography.bodySmall)
                }
                // Removal needs both the professional's id and the date, since the list mixes the
                // whole team.
                TextButton(onClick = { vm.sacarExcepcion(x.profesionalId, x.fecha) }) { Text("Sacar") }
            }
        }
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Text("Cargar días de:", style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(top = 8.dp))
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Only active professionals get a button. It opens the editor in exceptions-only mode.
            profesionales.filter { it.activo }.forEach { p ->
                OutlinedButton(onClick = { vm.abrirProfesional(p, soloExcepciones = true) }) { Text(p.nombre) }
            }
        }
    }
}
