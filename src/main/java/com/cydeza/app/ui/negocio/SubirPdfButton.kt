package com.cydeza.app.ui.negocio

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Upload button for the chosen PDF; clears the selection on success, otherwise shows the error.
@Composable
internal fun SubirPdfButton(
    viewModel: NegocioViewModel,
    bytes: ByteArray,
    enviando: Boolean,
    nombre: MutableState<String>,
    elegido: MutableState<Pair<String, ByteArray>?>,
    error: MutableState<String?>,
) {
    // nombre, elegido and error are state holders read at click time, so the click always sees
    // current values.
    Button(
        onClick = {
            viewModel.subirPdf(nombre.value, bytes) { err ->
                if (err == null) elegido.value = null
                else error.value = err
            }
        },
        enabled = !enviando && nombre.value.isNotBlank(),
    ) { SubirPdfButtonContent(enviando) }
}
