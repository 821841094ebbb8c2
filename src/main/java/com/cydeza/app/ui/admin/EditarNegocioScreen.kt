/*
 * Edit form for one negocio that mirrors NegocioEditarViewModel's form: each field change copies
 * the current form with one field replaced and sends it through onChange, and the button calls
 * guardar. While cargando a loading indicator stands in for the form; when guardado turns true a
 * LaunchedEffect calls onGuardado. The due-date field keeps its own raw text in vence, remembered
 * per negocioId, so half-typed dates stay on screen while the form only ever holds a parsed
 * LocalDate or null.
 */
package com.cydeza.app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cydeza.app.ui.components.AngelaTopBar
import com.cydeza.app.ui.components.EstadoCargando
import com.cydeza.app.ui.components.FilaSwitch
import java.time.LocalDate

/** Datos del negocio [negocioId]: nombre, número, usuario del dueño, vencimiento, prueba y límites. */
@Composable
fun EditarNegocioScreen(
    negocioId: Int,
    onBack: () -> Unit,
    onGuardado: () -> Unit,
    viewModel: NegocioEditarViewModel = hiltViewModel(),
) {
    // Collecting uiState recomposes the form after every onChange, so f always reflects the last
    // state sent to the ViewModel.
    val uiState by viewModel.uiState.collectAsState()
    // Each callback below copies f and changes one field, so the other fields pass through
    // unchanged.
    val f = uiState.form
    // Texto de la fecha tal como se escribe; el formulario solo toma fechas válidas o vacío.
    var vence by remember(negocioId) { mutableStateOf<String?>(null) }
    // Keyed on guardado, so it reruns when the flag changes; onGuardado fires only when it becomes
    // true, never for the initial false.
    LaunchedEffect(uiState.guardado) { if (uiState.guardado) onGuardado() }
    Column {
        AngelaTopBar("Editar negocio") { TextButton(onBack) { Text("Volver") } }
        // While loading, the whole form is hidden, so no edits can be made before the server
        // values arrive.
        if (uiState.cargando) EstadoCargando() else Column(
            Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Name, number and owner username go to the form exactly as typed, without trimming.
            CampoTexto("Nombre del negocio", f.nombre) { viewModel.onChange(f.copy(nombre = it)) }
            CampoTexto("WhatsApp", f.numero) { viewModel.onChange(f.copy(numero = it)) }
            CampoTexto("Usuario del dueño", f.username) { viewModel.onChange(f.copy(username = it)) }
            // Shows the raw text once the user has typed, otherwise the form's date as ISO text or
            // empty. An incomplete entry stays visible but leaves activoHasta as it was until the
            // trimmed text parses as an ISO yyyy-MM-dd date; a blank entry sets it to null.
            CampoTexto("Vence (AAAA-MM-DD, vacío: sin fecha)", vence ?: f.activoHasta?.toString().orEmpty()) { t ->
                vence = t
                // A failed parse is swallowed by runCatching and leaves the form untouched, so the
                // typed text and the saved date can differ.
                if (t.isBlank()) viewModel.onChange(f.copy(activoHasta = null))
                else runCatching { LocalDate.parse(t.trim()) }.onSuccess { viewModel.onChange(f.copy(activoHasta = it)) }
            }
            // Switch state comes straight from the form, so it flips only after onChange updates
            // uiState.
            FilaSwitch("En prueba", f.esPrueba) { viewModel.onChange(f.copy(esPrueba = it)) }
            // Non-digits are dropped, so "1.500" becomes "1500"; guardar later converts the text
            // and sends 0 if it is empty or too large for an Int.
            CampoTexto("Límite de mensajes por mes", f.mensajesLimite) {
                viewModel.onChange(f.copy(mensajesLimite = it.filter(Char::isDigit)))
            }
            FilaSwitch("Revisar clientes nuevos", f.controlarClientesNuevos) {
                viewModel.onChange(f.copy(controlarClientesNuevos = it))
            }
            // onChange clears error, so a load or save error disappears on the next edit.
            uiState.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // Disabled while enviando, so guardar cannot start a second save while one is still
            // running.
            Button(
                onClick = viewModel::guardar,
                enabled = !uiState.enviando,
                modifier = Modifier.fillMaxWidth(),
                content = confirmarProgresoSlot(uiState.enviando, "Guardar"),
            )
        }
    }
}
