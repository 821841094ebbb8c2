package com.cydeza.app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cydeza.app.ui.components.AngelaTopBar
import com.cydeza.app.ui.components.CampoClave

/** Alta de un negocio con su dueño; al crearlo se abre su edición. */
@Composable
fun NuevoNegocioScreen(
    onBack: () -> Unit,
    onCreado: (Int) -> Unit,
    viewModel: NegocioNuevoViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    val f = uiState.form
    LaunchedEffect(uiState.creadoId) { uiState.creadoId?.let(onCreado) }
    Column {
        AngelaTopBar("Nuevo negocio") { TextButton(onBack) { Text("Volver") } }
        Column(
            Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            CampoTexto("Nombre del negocio", f.nombre) { viewModel.onChange(f.copy(nombre = it)) }
            CampoTexto("WhatsApp", f.numero) { viewModel.onChange(f.copy(numero = it)) }
            CampoTexto("Usuario del dueño", f.username) { viewModel.onChange(f.copy(username = it)) }
            CampoClave(f.password, { viewModel.onChange(f.copy(password = it)) }, "Contraseña")
            CampoClave(f.password2, { viewModel.onChange(f.copy(password2 = it)) }, "Repetir contraseña")
            uiState.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Button(
                onClick = viewModel::crear,
                enabled = !uiState.enviando,
                modifier = Modifier.fillMaxWidth(),
                content = confirmarProgresoSlot(uiState.enviando, "Crear negocio"),
            )
        }
    }
}

@Composable
internal fun CampoTexto(label: String, value: String, onChange: (String) -> Unit) {
    OutlinedTextField(value, onChange, label = { Text(label) }, singleLine = true, modifier = Modifier.fillMaxWidth())
}
