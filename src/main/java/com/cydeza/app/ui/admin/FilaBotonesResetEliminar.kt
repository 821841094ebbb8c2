/*
 * Builds a row of two equal-width outlined buttons that call viewModel.abrir with
 * DialogoNegocio.RESETEAR and DialogoNegocio.ELIMINAR; the class is private to this file.
 */
package com.cydeza.app.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// La fila de acciones restablecer/eliminar.
private class FilaBotonesResetEliminar(private val viewModel: NegocioDetalleViewModel) {
    @Composable
    fun RowScope.Content() {
        OutlinedButton(
            onClick = { viewModel.abrir(DialogoNegocio.RESETEAR) },
            modifier = Modifier.weight(1f)
        ) { Text("Restablecer usuario") }
        // Only this button overrides contentColor, so its label uses the theme's error color while
        // the reset button keeps the default outlined colors.
        OutlinedButton(
            onClick = { viewModel.abrir(DialogoNegocio.ELIMINAR) },
            modifier = Modifier.weight(1f),
            colors = ButtonDefaults.outlinedButtonColors(
                contentColor = MaterialTheme.colorScheme.error
            )
        ) { Text("Eliminar negocio") }
    }
}
