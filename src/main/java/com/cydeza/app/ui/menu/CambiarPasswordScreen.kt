/*
 * Shows a form with the current password and the new one typed twice, and passes all three to
 * CambiarPasswordViewModel.cambiar on tap. The fields live only in this composable. The model's
 * estado supplies the error, the success message and the enviando flag that locks the button.
 */
package com.cydeza.app.ui.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cydeza.app.ui.components.AngelaTopBar
import com.cydeza.app.ui.components.CampoClave

@Composable
fun CambiarPasswordScreen(
    onBack: () -> Unit,
    model: CambiarPasswordViewModel = hiltViewModel(),
) {
    // The State object is kept rather than delegated so it can be passed whole to
    // CambiarPasswordLabel.
    val carga = model.estado.collectAsState()
    // These values are held with remember, so they survive recomposition but are not written to
    // the model until the button is tapped.
    var actual by remember { mutableStateOf("") }
    var nueva by remember { mutableStateOf("") }
    var nueva2 by remember { mutableStateOf("") }
    Column {
        AngelaTopBar("Cambiar contraseña") {
            TextButton(onBack) { Text("Volver") }
        }
        Column(
            Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            CampoClave(actual, { actual = it }, "Contraseña actual")
            CampoClave(nueva, { nueva = it }, "Contraseña nueva")
            CampoClave(nueva2, { nueva2 = it }, "Repetir contraseña nueva")
            // error and mensaje are read from the model, not derived from the fields, so typing
            // does not change them.
            carga.value.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            carga.value.mensaje?.let { Text(it, color = MaterialTheme.colorScheme.tertiary) }
            // All three values go to the model as typed, so comparing the two new entries is left
            // to cambiar; the button stays off while enviando is true.
            Button(
                onClick = { model.cambiar(actual, nueva, nueva2) },
                enabled = !carga.value.enviando,
                modifier = Modifier.fillMaxWidth().height(50.dp),
            ) { CambiarPasswordLabel(carga) }
        }
    }
}
