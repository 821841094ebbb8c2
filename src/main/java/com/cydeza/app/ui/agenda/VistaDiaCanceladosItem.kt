/*
 * Centered button that switches whether a day's cancelled turnos are shown. It flips the shared
 * verCancelados state, and its label is read from that same state.
 */
package com.cydeza.app.ui.agenda

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.cydeza.app.data.model.TurnoDto

/** Botón que muestra u oculta los turnos cancelados. */
class VistaDiaCanceladosItem(
    private val verCancelados: MutableState<Boolean>,
    private val cancelados: List<TurnoDto>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            TextButton(onClick = { verCancelados.value = !verCancelados.value }) {
                // While the turnos are hidden, the label shows how many there are: three cancelled
                // turnos give "Ver cancelados (3)". While they are shown, the label offers to hide
                // them and drops the count.
                Text(if (verCancelados.value) "Ocultar cancelados" else "Ver cancelados (${cancelados.size})")
            }
        }
    }
}
