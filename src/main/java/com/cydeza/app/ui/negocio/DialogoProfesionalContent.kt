/*
 * Renders a lazy-list item with two separate two-step actions for one professional: deactivate and
 * permanently delete. The trigger buttons and the "No" buttons only send a copy of e with
 * confirmarBaja or confirmarBorrar flipped to viewModel.onProfesionalChange; which row appears
 * depends on those flags as read from e. Only the "Sí" buttons call cambiarActivoProfesional or
 * eliminarProfesional, and only when e.id is non-null. While e.guardando is true, the trigger and
 * "Sí" buttons are disabled, but "No" stays enabled.
 */
package com.cydeza.app.ui.negocio

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.cydeza.app.data.v2.ProfesionalV2

/**
 * actual may be null; the prompts then show e.nombre instead of actual's name.
 */
internal class DialogoProfesionalContent(
    val e: ProfesionalEdit,
    val viewModel: NegocioViewModel,
    val actual: ProfesionalV2?,
) {

    @Composable
    fun LazyItemScope.Content() {
        Spacer(Modifier.height(4.dp))

        // Desactivar
        if (e.confirmarBaja) {
            Column {
                Text(
                    "¿Desactivar a ${actual?.nombre ?: e.nombre}? Sale de sus servicios y Angela deja de ofrecer turnos con esa persona. Los turnos pasados quedan.",
                    style = MaterialTheme.typography.bodySmall,
                )
                Row {
                    TextButton(
                        { e.id?.let { viewModel.cambiarActivoProfesional(it, false) } },
                        enabled = !e.guardando,
                    ) { Text("Sí, desactivar") }
                    TextButton(
                        { viewModel.onProfesionalChange(e.copy(confirmarBaja = false)) },
                    ) { Text("No") }
                }
            }
        } else {
            TextButton(
                { viewModel.onProfesionalChange(e.copy(confirmarBaja = true)) },
                enabled = !e.guardando,
            ) { Text("Desactivar profesional") }
        }

        // Borrado definitivo
        if (e.confirmarBorrar) {
            Column {
                Text(
                    "¿Eliminar a ${actual?.nombre ?: e.nombre}? Sus turnos pasados quedan con su nombre.",
                    style = MaterialTheme.typography.bodySmall,
                )
                Row {
                    TextButton(
                        { e.id?.let { viewModel.eliminarProfesional(it) } },
                        enabled = !e.guardando,
                    ) { Text("Sí, eliminar") }
                    TextButton(
                        { viewModel.onProfesionalChange(e.copy(confirmarBorrar = false)) },
                    ) { Text("No") }
                }
            }
        } else {
            TextButton(
                { viewModel.onProfesionalChange(e.copy(confirmarBorrar = true)) },
                enabled = !e.guardando,
            ) { Text("Eliminar profesional") }
        }
    }
}
