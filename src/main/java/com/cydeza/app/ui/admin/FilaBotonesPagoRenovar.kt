/*
 * Builds a row of two equal-width buttons: a filled one that calls viewModel.abrir with
 * DialogoNegocio.PAGO and an outlined one that calls it with DialogoNegocio.RENOVAR.
 */
package com.cydeza.app.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// La fila de acciones pago/renovar.
internal class FilaBotonesPagoRenovar(private val viewModel: NegocioDetalleViewModel) {
    @Composable
    fun RowScope.Content() {
        // Both buttons use weight 1f, so each takes half of the row's width.
        Button(
            onClick = { viewModel.abrir(DialogoNegocio.PAGO) },
            modifier = Modifier.weight(1f)
        ) { Text("Registrar pago") }
        OutlinedButton(
            onClick = { viewModel.abrir(DialogoNegocio.RENOVAR) },
            modifier = Modifier.weight(1f)
        ) { Text("Renovar") }
    }
}
