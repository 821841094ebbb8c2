/*
 * Lets the user turn weekly rotation on or off for the professional being edited and, while
 * rotating, mark whether the current week is A or B. Every interaction sends a modified copy of e
 * to viewModel.onProfesionalChange and keeps no local state, so what is shown depends on the e
 * passed back in.
 */
package com.cydeza.app.ui.negocio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.cydeza.app.data.v2.RangoV2

// Rota cada semana + seleccion esta-A/esta-B.
@Composable
internal fun LazyItemScope.RotacionProfesionalItem(e: ProfesionalEdit, dias: List<List<RangoV2>>, viewModel: NegocioViewModel) {
    // Keyed on e and dias because the lambda copies both, so a stale one would overwrite newer
    // edits.
    val onRotaChange = remember(e, dias, viewModel) { { v: Boolean ->
        // Al activar rota, si aun no hay semana B, la precargo copiando la semana A (dias).
        val diasB = if (v) { if (e.diasB.any { it.isNotEmpty() }) e.diasB else dias } else e.diasB
        viewModel.onProfesionalChange(e.copy(rota = v, diasB = diasB))
    } }
    // The row and the checkbox share onRotaChange, so tapping either does the same toggle.
    Row(Modifier.fillMaxWidth().clickable { onRotaChange(!e.rota) }, verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = e.rota, onCheckedChange = onRotaChange)
        Column(Modifier.weight(1f)) {
            Text("Rota cada semana")
            Text("Ej. un sábado a la mañana y el siguiente a la tarde: semana A y B, se turnan solas.", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
    if (e.rota) {
        Text("Esta semana es la…", style = MaterialTheme.typography.bodyMedium)
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Both chips read the same estaEsA flag, so exactly one of them is always selected.
            FilterChip(selected = e.estaEsA, onClick = { viewModel.onProfesionalChange(e.copy(estaEsA = true)) }, label = { Text("A") })
            FilterChip(selected = !e.estaEsA, onClick = { viewModel.onProfesionalChange(e.copy(estaEsA = false)) }, label = { Text("B") })
        }
        Text("Semana A", style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(top = 4.dp))
    }
}
