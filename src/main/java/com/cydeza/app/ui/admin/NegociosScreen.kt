/*
 * Draws a refreshable, searchable list of businesses from NegociosViewModel, with an optional
 * summary row above it and a floating "Nuevo" button that calls onNuevo. The screen collects
 * uiState from the view model. It calls cargar once on entry, and again from the top bar and from
 * pull-to-refresh. Search text goes to onBusqueda, and the list draws uiState.filtrados, so
 * filtering happens outside this file. Tapping a card passes that business's id to onVerNegocio.
 */
package com.cydeza.app.ui.admin

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.cydeza.app.data.model.NegocioResumenDto
import com.cydeza.app.data.model.ResumenGeneralDto
import com.cydeza.app.ui.components.AngelaCard
import com.cydeza.app.ui.components.AngelaTopBar
import com.cydeza.app.ui.components.EstadoCargando
import com.cydeza.app.ui.components.EstadoError
import com.cydeza.app.ui.components.Recargable

@Composable
fun NegociosScreen(
    onLogout: () -> Unit,
    onVerNegocio: (Int) -> Unit,
    onNuevo: () -> Unit,
    viewModel: NegociosViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    // Because the key is Unit, recompositions do not reload. The load runs again only when the
    // screen leaves composition and comes back.
    LaunchedEffect(Unit) { viewModel.cargar() }

    Box(Modifier.fillMaxSize()) {
        Column {
            AngelaTopBar("Negocios", viewModel::cargar)
            // The full-screen loading and error states apply only while negocios is empty. After
            // data has arrived, a reload or a failure keeps the list on screen, and Recargable
            // shows the spinner. Loading is checked first, so cargando plus an error on an empty
            // list still shows EstadoCargando.
            when {
                uiState.cargando && uiState.negocios.isEmpty() -> EstadoCargando()
                // The !! is covered by the null check on error in the same condition.
                uiState.error != null && uiState.negocios.isEmpty() ->
                    EstadoError(uiState.error!!, viewModel::cargar)
                else -> Recargable(onRefresh = viewModel::cargar, cargando = uiState.cargando) {
                    LazyColumn(
                        contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 96.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // The summary is a list item, so it scrolls with the cards. It is left out
                        // entirely while resumen is null.
                        uiState.resumen?.let { res -> item { Resumen(res) } }
                        item {
                            OutlinedTextField(
                                value = uiState.busqueda,
                                onValueChange = viewModel::onBusqueda,
                                modifier = Modifier.fillMaxWidth(),
                                placeholder = { Text("Buscar negocio, dueño o teléfono…") },
                                leadingIcon = {
                                    Icon(Icons.Outlined.Search, null,
                                        tint = MaterialTheme.colorScheme.onSurfaceVariant)
                                },
                                singleLine = true,
                            )
                        }
                        // Keying by id keeps each card's item state with its business as the
                        // filter changes. LazyColumn throws on duplicate keys, so ids in filtrados
                        // must be unique.
                        items(uiState.filtrados, key = { it.id }) { negocio ->
                            TarjetaNegocio(negocio, onClick = { onVerNegocio(negocio.id) })
                        }
                    }
                }
            }
        }
        // FAB Nuevo
        ExtendedFloatingActionButton(
            text = { Text("Nuevo") },
            icon = { Icon(Icons.Filled.Add, null) },
            onClick = onNuevo,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(16.dp),
        )
    }
}

@Composable
private fun Resumen(res: ResumenGeneralDto) {
    // The three tiles share the row equally through weight(1f), whatever the length of their text.
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // This tile shows active over total. For example, activos 8 and total 10 render as "8/10".
        Dato("Negocios", "${res.activos}/${res.total}", "activos", Modifier.weight(1f))
        Dato("Turnos", "${res.turnos_mes}", "este mes", Modifier.weight(1f))
        Dato("Ingreso", pesos(res.ingreso_mes), "por mes", Modifier.weight(1f))
    }
}

@Composable
private fun Dato(titulo: String, valor: String, sub: String, modifier: Modifier) {
    // The caller's modifier comes first, so its weight sizes the tile. Background is applied
    // before padding, so the rounded fill covers the 12dp inset around the texts.
    Column(
        modifier
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(14.dp))
            .padding(12.dp),
    ) {
        Text(titulo, color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium)
        Text(valor, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
        Text(sub, color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
private fun TarjetaNegocio(negocio: NegocioResumenDto, onClick: () -> Unit) {
    // etiquetaEstado turns estado and es_prueba into a pair of chip text and chip color.
    val (etiqueta, color) = etiquetaEstado(negocio.estado, negocio.es_prueba)
    AngelaCard(modifier = Modifier.clickable(onClick = onClick)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {
            Text(negocio.nombre, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
            Chip(etiqueta, color)
        }
        // A blank rubro counts as missing, so it never leaves an empty segment between separators.
        val rubro = if (negocio.rubro.isBlank()) null else negocio.rubro
        // Missing parts are dropped before joining. For example, username "x1" with a blank rubro
        // and no activo_hasta yields just "@x1".
        val partes = listOfNotNull(
            negocio.dueno_username?.let { "@$it" },
            rubro,
            negocio.activo_hasta?.let { "vence ${fechaCorta(it)}" },
        )
        // The whole line is skipped when all three parts are missing.
        if (partes.isNotEmpty()) {
            Text(partes.joinToString(" · "), color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium)
        }
        // The count line is always shown, including when every count is zero.
        Text(
            "${negocio.clientes} clientes · ${negocio.turnos_mes} turnos · " +
                "${negocio.mensajes_mes} mensajes este mes",
            modifier = Modifier.padding(top = 4.dp),
            style = MaterialTheme.typography.bodyMedium,
        )
        // The activity line appears only when fechaHora returns a non-null text for
        // ultima_actividad.
        fechaHora(negocio.ultima_actividad)?.let {
            Text("Última actividad: $it", color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium)
        }
    }
}

@Composable
fun Chip(texto: String, color: Color) {
    // The background uses the text color at 12% alpha, so one color sets both the fill and the
    // label. RoundedCornerShape(50) is a percentage, which gives fully rounded ends.
    Text(
        texto,
        modifier = Modifier
            .background(color.copy(alpha = 0.12f), RoundedCornerShape(50))
            .padding(horizontal = 10.dp, vertical = 4.dp),
        color = color,
        style = MaterialTheme.typography.labelLarge,
    )
}
