/*
 * Admin account screen that observes CambioModoViewModel while offering a switch to business mode
 * and a logout button. The mode card is shown only when cambio.disponible is true; its button
 * calls cambiar with MODO_NEGOCIO and passes onIrANegocio along, leaving to cambiar when
 * navigation happens. While the switch runs the button is disabled and its content comes from
 * confirmarProgresoSlot, and any switch error is printed above it. Logout only invokes
 * onCerrarSesion.
 */
package com.cydeza.app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cydeza.app.ui.components.AngelaCard
import com.cydeza.app.ui.components.AngelaTopBar
import com.cydeza.app.ui.modo.CambioModoViewModel
import com.cydeza.app.ui.modo.MODO_NEGOCIO

/** Cuenta del admin: pasar al modo negocio (si el usuario tiene los dos) y cerrar sesión. */
@Composable
fun CuentaScreen(
    onCerrarSesion: () -> Unit,
    onIrANegocio: () -> Unit,
    onBack: () -> Unit,
    cambio: CambioModoViewModel = hiltViewModel(),
) {
    // Collecting uiState recomposes the card whenever cambiando or error changes.
    val s by cambio.uiState.collectAsState()
    Column {
        AngelaTopBar("Cuenta") { TextButton(onBack) { Text("Volver") } }
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            if (cambio.disponible) {
                AngelaCard {
                    Titulo("Modo negocio")
                    Vacio("Tu usuario también atiende un negocio: podés pasar a verlo como dueño.")
                    // The error text stays visible until the ViewModel clears it.
                    s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                    // Disabled while cambiando, so a second tap cannot start another switch;
                    // confirmarProgresoSlot receives the same flag and the label.
                    Button({ cambio.cambiar(MODO_NEGOCIO, onIrANegocio) }, Modifier.fillMaxWidth(), enabled = !s.cambiando,
                        content = confirmarProgresoSlot(s.cambiando, "Ir a mi negocio"))
                }
            }
            // Logout sits outside the mode card, so it shows whether or not business mode is
            // available.
            OutlinedButton(onCerrarSesion, Modifier.fillMaxWidth()) { Text("Cerrar sesión") }
        }
    }
}
