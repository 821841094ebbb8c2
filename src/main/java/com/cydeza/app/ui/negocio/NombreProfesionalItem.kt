/*
 * Lazy-list item with a single-line, full-width text field for the professional's name. The field
 * shows e.nombre, and every edit goes through the view model.
 */
package com.cydeza.app.ui.negocio

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class NombreProfesionalItem(
    private val e: ProfesionalEdit,
    private val viewModel: NegocioViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = OutlinedTextField(
                                value = e.nombre,
                                // the name is capped at 40 characters
                                onValueChange = { viewModel.onProfesionalChange(e.copy(nombre = it.take(40))) },
                                modifier = Modifier.fillMaxWidth(),
                                label = { Text("Nombre") },
                                singleLine = true,
                            )
}
