/*
 * Shows the inside of the save button for a professional being edited: a small 18 dp spinner while
 * e.guardando is true, otherwise a text label.
 */
package com.cydeza.app.ui.negocio

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class BotonGuardarContent(
    private val e: ProfesionalEdit,
) {
    @Composable
    operator fun invoke(scope: RowScope) = if (e.guardando) {
                    CircularProgressIndicator(Modifier.height(18.dp).width(18.dp))
                } else {
                    // A null id selects "Agregar"; any non-null id selects "Guardar".
                    Text(if (e.id == null) "Agregar" else "Guardar")
                }
}
