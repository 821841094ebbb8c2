/*
 * Shows a confirmation dialog with three choices for the worker's WhatsApp: only silence the
 * angela, turn WhatsApp off entirely, or cancel. The dialog acts on nothing itself and only
 * forwards each choice to the caller's callback.
 */
package com.cydeza.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.cydeza.app.data.v2.SilencioV2

/** Silencio estándar del diálogo: callar la angela. */
val SOLO_CALLAR = SilencioV2(true, emptyList(), true)

/**
 * The dialog holds no visibility state, so it stays on screen until the caller stops composing it,
 * usually from inside each callback.
 */
@Composable
fun DialogoApagarWhatsapp(
    onSoloCallar: () -> Unit,
    onApagar: () -> Unit,
    onCancelar: () -> Unit,
) {
    // Tapping outside or pressing back calls onCancelar, the same as the Cancel button.
    AlertDialog(
        onDismissRequest = onCancelar,
        title = { Text("¿El trabajador desactiva whatsapp?") },
        text = {
            Text(
                "Puedes callar a la angela: el trabajador sigue recibiendo avisos " +
                    "(apagados, recordatorios), pero ella no escribe ni responde. " +
                    "Volverá a hablar sola pasados 15 días o cuando tú la reactives.",
            )
        },
        confirmButton = {
            Button(onClick = onSoloCallar) {
                // The 15-day figure is only label text; nothing here counts time.
                Text("Solo callar la angela (15 días)")
            }
        },
        dismissButton = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                TextButton(onClick = onCancelar) { Text("Cancelar") }
                // The full shutdown sits in the dismiss slot as a plain text button, which leaves
                // the filled confirm button for the milder option.
                TextButton(onClick = onApagar) {
                    Text("Desactivar whatsapp entero")
                }
            }
        },
    )
}
