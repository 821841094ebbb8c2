/*
 * Builds the team screen as a composable lambda that renders a given EquipoDto. When the team
 * feature is unavailable it shows only an explanatory message. Otherwise it lists employees in a
 * lazy column with an add button floating over it. Rows are drawn by EquipoItemContent, which
 * shares the borrando state and the view model. The button only sets creando to true, so the
 * caller decides what creating looks like.
 */
package com.cydeza.app.ui.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydeza.app.data.model.EmpleadoDto
import com.cydeza.app.data.model.EquipoDto

@Composable
internal fun EquipoScreenContent(
    model: EquipoViewModel,
    borrando: MutableState<Pair<Int, String>?>,
    creando: MutableState<Boolean>
): @Composable (EquipoDto) -> Unit =
    content@{ equipo ->
        if (!equipo.disponible) {
            Text(
                "La gestión de equipo no está habilitada para tu negocio. Pedísela a Marta si necesitás que otras personas usen el panel.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(16.dp)
            )
            // Returning from the labeled lambda skips both the list and the add button.
            return@content
        }
        Box(Modifier.fillMaxSize()) {
            // The 96dp bottom padding lets the last rows scroll clear of the floating button.
            LazyColumn(
                contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 96.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                item {
                    Text("Equipo")
                }
                if (equipo.empleados.isEmpty()) {
                    item {
                        Text("Todavía no hay empleados")
                    }
                }
                // Keying by employee id keeps row state attached to the right employee when the
                // list changes, and LazyColumn throws if two employees share an id.
                items(
                    count = equipo.empleados.size,
                    key = { equipo.empleados[it].id }) { index ->
                    EquipoItemContent(equipo.empleados, borrando, model)(this, index)
                }
            }
            ExtendedFloatingActionButton(
                { Text("Agregar") },
                { Text("+") },
                { creando.value = true },
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(16.dp))
        }
    }
