/*
 * Renders one row of a lazy list of EmpleadoDto as a card holding the username, a remove button
 * and one FilterChip per ROLES entry. The index picks the dto, and the shared borrando state and
 * viewModel are only passed on to the click actions.
 */
package com.cydeza.app.ui.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.cydeza.app.data.model.EmpleadoDto
import com.cydeza.app.ui.components.AngelaCard

internal class EquipoItemContent(
    private val items: List<EmpleadoDto>,
    private val borrando: MutableState<Pair<Int, String>?>,
    private val viewModel: EquipoViewModel,
) : LazyItemContent {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        val dto = items[index]
        AngelaCard {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the name the leftover width, which pushes the button to the
                // row's end.
                Text(
                    "@${dto.username}",
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.weight(1f),
                )
                // Keyed on dto, the click lambda is reused across recompositions until this row
                // shows another dto.
                IconButton(onClick = remember(dto) { borrarAction(dto, borrando) }) {
                    Icon(
                        Icons.Default.PersonRemove,
                        contentDescription = "Quitar de la cuenta",
                    )
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // Each ROLES pair gives a value and its label, and a chip shows selected when
                // dto.rol equals that value.
                ROLES.forEach { (r, label) ->
                    FilterChip(
                        selected = dto.rol == r,
                        onClick = remember(dto, r, viewModel) { selectRolAction(dto, r, viewModel) },
                        label = { Text(label) },
                    )
                }
            }
        }
    }
}
