package com.cydeza.app.ui.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cydeza.app.data.model.EmpleadoDto
import com.cydeza.app.ui.components.AngelaTopBar
import com.cydeza.app.ui.components.ButtonSpinner
import com.cydeza.app.ui.components.CampoClave
import com.cydeza.app.ui.components.EstadoCargando
import com.cydeza.app.ui.components.EstadoError

/** Roles que se pueden dar a un empleado: clave del rol y su etiqueta. */
val ROLES: List<Pair<String, String>> = listOf("empleado" to "Empleado", "gerente" to "Gerente")

/** Una fila de una lista perezosa, dibujada por posición. */
internal interface LazyItemContent {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int)
}

/** Deja pendiente la baja de [dto]; el diálogo de [EquipoScreen] la confirma. */
internal fun borrarAction(dto: EmpleadoDto, borrando: MutableState<Pair<Int, String>?>): () -> Unit =
    { borrando.value = dto.id to dto.username }

/**
 * Each role chip gets its own callback, with the employee id and the role key r fixed in it.
 */
internal fun selectRolAction(dto: EmpleadoDto, r: String, viewModel: EquipoViewModel): () -> Unit =
    { viewModel.cambiarRol(dto.id, r) }

@Composable
fun EquipoScreen(
    onBack: () -> Unit,
    model: EquipoViewModel = hiltViewModel(),
) {
    val estado by model.estado.collectAsState()
    // Holds the id to delete and the username. The username is only used in the confirmation
    // title.
    val borrando = remember { mutableStateOf<Pair<Int, String>?>(null) }
    val creando = remember { mutableStateOf(false) }
    val equipo = estado.dato
    Column {
        AngelaTopBar("Equipo", onAccion = model::cargar) {
            TextButton(onBack) { Text("Volver") }
        }
        // Hidden while the create dialog is open, because that dialog shows estado.error itself.
        // Otherwise the same error would appear twice.
        if (equipo != null && !creando.value) {
            estado.error?.let { Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(16.dp, 8.dp)) }
            estado.mensaje?.let { Text(it, color = MaterialTheme.colorScheme.tertiary, modifier = Modifier.padding(16.dp, 8.dp)) }
        }
        when {
            // Data is checked before cargando, so a reload keeps the team on screen instead of a
            // spinner.
            equipo != null -> EquipoScreenContent(model, borrando, creando)(equipo)
            estado.cargando -> EstadoCargando()
            else -> EstadoError(estado.error ?: "No se pudo cargar el equipo.", model::cargar)
        }
    }

    if (creando.value) {
        // The dialog closes only when creation succeeds. On failure it stays open with the typed
        // values and the error.
        DialogoNuevoEmpleado(estado.enviando, estado.error, onCancelar = { creando.value = false }) { usuario, pass, pass2, rol ->
            model.crear(usuario, pass, pass2, rol) { ok -> if (ok) creando.value = false }
        }
    }

    borrando.value?.let { (id, nombre) ->
        AlertDialog(
            onDismissRequest = { borrando.value = null },
            title = { Text("¿Quitar a @$nombre?") },
            text = { Text("Deja de poder entrar al panel de tu negocio.") },
            confirmButton = {
                Button(
                    onClick = {
                        borrando.value = null
                        model.eliminar(id)
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                ) { Text("Quitar") }
            },
            dismissButton = { TextButton(onClick = { borrando.value = null }) { Text("Cancelar") } },
        )
    }
}

/** Alta de un empleado con el usuario y la clave con que va a entrar, y su rol. */
@Composable
private fun DialogoNuevoEmpleado(
    enviando: Boolean,
    error: String?,
    onCancelar: () -> Unit,
    onCrear: (String, String, String, String) -> Unit,
) {
    // These fields are not kept across openings. The dialog leaves composition when creando is
    // false, so each opening starts empty.
    var usuario by remember { mutableStateOf("") }
    var pass by remember { mutableStateOf("") }
    var pass2 by remember { mutableStateOf("") }
    // Starts on the first entry of ROLES, "empleado".
    var rol by remember { mutableStateOf(ROLES.first().first) }
    // Dismissing by tapping outside or pressing back is ignored while a request is in flight.
    AlertDialog(
        onDismissRequest = { if (!enviando) onCancelar() },
        title = { Text("Agregar empleado") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = usuario,
                    onValueChange = { usuario = it },
                    label = { Text("Usuario") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                CampoClave(pass, { pass = it }, "Contraseña")
                CampoClave(pass2, { pass2 = it }, "Repetir contraseña")
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    ROLES.forEach { (r, label) ->
                        FilterChip(selected = rol == r, onClick = { rol = r }, label = { Text(label) })
                    }
                }
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
        confirmButton = {
            Button(onClick = { onCrear(usuario, pass, pass2, rol) }, enabled = !enviando) {
                if (enviando) ButtonSpinner() else Text("Crear")
            }
        },
        dismissButton = { TextButton(onClick = onCancelar, enabled = !enviando) { Text("Cancelar") } },
    )
}
