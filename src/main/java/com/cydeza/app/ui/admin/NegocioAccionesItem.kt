/*
 * Renders the admin card of actions for one business, with the buttons chosen by the state string
 * in the detail DTO. Most controls do not act directly: each passes a DialogoNegocio value to
 * viewModel.abrir, so a dialog carries out the action. The team switch is the exception, calling
 * toggleMultiusuario directly. All state is read from the dto and uiState parameters, so the card
 * changes only when the caller recomposes it with new values.
 */
package com.cydeza.app.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.cydeza.app.data.model.NegocioDetalleDto
import com.cydeza.app.ui.components.AngelaCard

/** Tarjeta "Acciones": botones de gestión y toggle multiusuario. */
@Composable
internal fun LazyItemScope.NegocioAccionesItem(
    dto: NegocioDetalleDto,
    viewModel: NegocioDetalleViewModel,
    uiState: NegocioDetalleUiState,
) {
    AngelaCard {
        Titulo("Acciones")
        // This is an exact string match. Any other state, including an unknown or differently
        // cased value, falls to the else branch and is offered activation.
        if (dto.estado == "activo") {
            FilaBotones {
                BotonPlanes(viewModel)
                OutlinedButton(
                    onClick = { viewModel.abrir(DialogoNegocio.RESETEAR) },
                    modifier = Modifier.weight(1f),
                ) { Text("Resetear contraseña") }
            }
            // Suspension is offered only to active businesses, on its own full-width row.
            OutlinedButton(
                onClick = { viewModel.abrir(DialogoNegocio.SUSPENDER) },
                modifier = Modifier.fillMaxWidth(),
            ) { Text("Suspender negocio", maxLines = 1) }
        } else {
            // The label comes from BotonActivarContenido and may wrap to two lines, unlike the
            // other labels, which are capped at one.
            Button(
                onClick = { viewModel.abrir(DialogoNegocio.ACTIVAR) },
                modifier = Modifier.fillMaxWidth(),
            ) { Text(BotonActivarContenido(dto), maxLines = 2) }
            // Only businesses whose state is "en_revision" can be discarded. Other inactive states
            // get just activation plus the row below.
            if (dto.estado == "en_revision") {
                OutlinedButton(
                    onClick = { viewModel.abrir(DialogoNegocio.DESCARTAR) },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = MaterialTheme.colorScheme.error,
                    ),
                ) { Text("Descartar solicitud", maxLines = 1) }
            }
            // This is the same plans and reset row as the active branch, placed after the
            // state-specific buttons here.
            FilaBotones {
                BotonPlanes(viewModel)
                OutlinedButton(
                    onClick = { viewModel.abrir(DialogoNegocio.RESETEAR) },
                    modifier = Modifier.weight(1f),
                ) { Text("Resetear contraseña") }
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text("Multiusuario (equipo)")
                Text(
                    "Permite que el dueño cree empleados",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // The value passed to onCheckedChange is ignored and toggleMultiusuario picks the next
            // value. The switch shows the change only once a new dto arrives, and it is disabled
            // while uiState.enviando is true.
            Switch(
                checked = dto.multiusuario,
                onCheckedChange = { viewModel.toggleMultiusuario() },
                enabled = !uiState.enviando,
            )
        }

        // Permanent deletion appears in every state, in the error color, and still goes through
        // the ELIMINAR dialog.
        FilaBotones {
            OutlinedButton(
                onClick = { viewModel.abrir(DialogoNegocio.ELIMINAR) },
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = MaterialTheme.colorScheme.error,
                ),
            ) { Text("Eliminar permanente", maxLines = 1) }
        }
    }
}
