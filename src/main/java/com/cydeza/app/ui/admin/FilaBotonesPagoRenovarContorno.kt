/*
 * Builds the same PAGO and RENOVAR button row as FilaBotonesPagoRenovar, but with both buttons
 * outlined; being private, the class is visible only in this file.
 */
package com.cydeza.app.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Igual que FilaBotonesPagoRenovar pero con ambos
// botones en estilo contorneado.
private class FilaBotonesPagoRenovarContorno(private val viewModel: NegocioDetalleViewModel) {
    /**
     * Content needs both a RowScope and this instance as receivers, so it must be called within
     * with(...) inside a Row.
     */
    @Composable
    fun RowScope.Content() {
        OutlinedButton(
            onClick = { viewModel.abrir(DialogoNegocio.PAGO) },
            modifier = Modifier.weight(1f)
        ) { Text("Registrar pago") }
        OutlinedButton(
            onClick = { viewModel.abrir(DialogoNegocio.RENOVAR) },
            modifier = Modifier.weight(1f)
        ) { Text("Renovar") }
    }
}
