/*
 * Sends the name and explanation to the view model for saving, with the id of s, or null when s is
 * null; guardando is set before the call and reset in the callback.
 */
package com.cydeza.app.ui.negocio

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.cydeza.app.data.v2.SeccionV2

// Save button of the catalog section editor; disabled while saving or while the name is blank.
@Composable
internal fun GuardarSeccionCatalogoButton(
    viewModel: NegocioViewModel,
    s: SeccionV2?,
    nombre: MutableState<String>,
    explicacion: MutableState<String>,
    guardando: MutableState<Boolean>,
    nueva: MutableState<Boolean>,
    editando: MutableState<SeccionV2?>,
) {
    Button(
        onClick = {
            guardando.value = true
            viewModel.guardarSeccionCatalogo(
                s?.id,
                nombre.value,
                explicacion.value,
            ) { ok ->
                guardando.value = false
                // Only a successful save clears nueva and editando; on failure both keep their
                // values, so the entered text stays in place.
                if (ok) {
                    nueva.value = false
                    editando.value = null
                }
            }
        },
        enabled = !guardando.value && nombre.value.isNotBlank(),
    ) { Text("Guardar sección") }
}
