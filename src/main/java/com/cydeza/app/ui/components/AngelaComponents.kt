/*
 * Shared Compose pieces that screens assemble: a branded top bar, full-screen loading, error and
 * empty states, a rounded card, a review box, a pull-to-refresh wrapper, a button spinner, a
 * password field and a switch row. The top bar reads LocalIrACuenta from the composition, so the
 * account button appears only below an ancestor that provides a non-null action. The refresh
 * button appears only when the caller passes onAccion. CuadroRevision draws its content inside
 * AngelaCard. Colours and text styles come from MaterialTheme, so every piece follows the current
 * theme.
 */
package com.cydeza.app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.cydeza.app.R

/** Acción para abrir la pantalla de Cuenta; si es null, la barra no muestra el botón. */
val LocalIrACuenta = staticCompositionLocalOf<(() -> Unit)?> { null }

/**
 * Barra superior de marca:
 * isotipo + nombre a la izquierda y, opcionalmente, acciones a la derecha.
 */
@Composable
fun AngelaTopBar(
    titulo: String,
    onAccion: (() -> Unit)? = null,
    acciones: @Composable () -> Unit = {},
) {
    // Because this is a staticCompositionLocalOf, changing the provided action recomposes the
    // whole subtree under the provider instead of only the places that read it.
    val irACuenta = LocalIrACuenta.current
    Column {
        // SpaceBetween keeps the brand group at the left edge and the action group at the right
        // edge, even when the action group is empty.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface)
                .padding(horizontal = 20.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Only the height is fixed at 28dp.
                Image(
                    painter = painterResource(R.drawable.logo_isotipo),
                    // Decorativo: el nombre lo dice Text(titulo).
                    contentDescription = null,
                    modifier = Modifier.height(28.dp),
                )
                Text(
                    titulo,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleLarge,
                )
            }
            // Buttons appear in a fixed order: the caller's acciones first, then account, then
            // refresh. Any custom buttons therefore sit leftmost in the group.
            Row(verticalAlignment = Alignment.CenterVertically) {
                acciones()
                // With no provider, the default null hides the account icon entirely.
                if (irACuenta != null) {
                    IconButton(onClick = irACuenta) {
                        Icon(
                            Icons.Filled.AccountCircle,
                            contentDescription = "Cuenta",
                            tint = MaterialTheme.colorScheme.onSurface,
                        )
                    }
                }
                // Screens that cannot refresh pass no onAccion, so they get no refresh button.
                if (onAccion != null) {
                    IconButton(onClick = onAccion) {
                        Icon(
                            Icons.Filled.Refresh,
                            contentDescription = "Actualizar",
                            tint = MaterialTheme.colorScheme.onSurface,
                        )
                    }
                }
            }
        }
        HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.15f))
    }
}

/**
 * Fills all the space it is given and centres a primary-coloured spinner, meant to stand in for a
 * screen's content while it loads.
 */
@Composable
fun EstadoCargando() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
    }
}

/**
 * onReintentar goes straight to the Button, so the caller decides what a retry does, typically
 * reloading and switching back to EstadoCargando.
 */
@Composable
fun EstadoError(mensaje: String, onReintentar: () -> Unit) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(mensaje, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
            Button(onClick = onReintentar) { Text("Reintentar") }
        }
    }
}

@Composable
fun EstadoVacio(mensaje: String) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(mensaje, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyLarge)
    }
}

/** Contenedor tipo tarjeta para listas y paneles. */
@Composable
fun AngelaCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // The caller's modifier is applied before the background, so any padding it adds works as an
    // outer margin. The 16dp padding at the end insets the content inside the rounded background.
    Box(
        modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp))
            .padding(16.dp)
    ) {
        // The Column gives content its ColumnScope, so children stack vertically.
        Column { content() }
    }
}

/** Relleno de contenido para listas de tarjetas. */
val CardListPadding = PaddingValues(16.dp)

/** Cuadro de revisión con bloqueos y avisos; sin ninguno, muestra el texto vacío si lo hay. */
@Composable
fun CuadroRevision(bloqueos: List<String>, avisos: List<String>, vacio: String? = null) {
    // With nothing to report, a card appears only if vacio is given. For example, bloqueos=[],
    // avisos=[] and vacio=null draw nothing at all.
    if (bloqueos.isEmpty() && avisos.isEmpty()) {
        if (vacio != null) {
            AngelaCard {
                Text("Listo para atender", style = MaterialTheme.typography.titleSmall)
                Text(vacio, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            }
        }
        return
    }
    // Otherwise a single card holds up to two sections, blockers first in the error colour, then
    // notices in the muted colour. For example, bloqueos=["Horario"] and avisos=[] show "Falta
    // para activarlo" followed by "• Horario".
    AngelaCard {
        if (bloqueos.isNotEmpty()) {
            Text("Falta para activarlo", style = MaterialTheme.typography.titleSmall)
            bloqueos.forEach {
                Text("• $it", color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
            }
        }
        if (avisos.isNotEmpty()) {
            Text("Para revisar", style = MaterialTheme.typography.titleSmall)
            avisos.forEach {
                Text("• $it", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

/** Lista que se recarga al tirar hacia abajo; muestra el indicador mientras [cargando]. */
@Composable
fun Recargable(onRefresh: () -> Unit, cargando: Boolean, content: @Composable BoxScope.() -> Unit) {
    // The indicator follows cargando alone. The caller must set it true when onRefresh starts
    // loading and false when loading ends, or the indicator will not match the real state.
    PullToRefreshBox(isRefreshing = cargando, onRefresh = onRefresh, modifier = Modifier.fillMaxSize(), content = content)
}

/** Indicador chico para el lugar del texto de un botón mientras envía. */
@Composable
fun ButtonSpinner() {
    // LocalContentColor makes the spinner take the enclosing Button's content colour. The 18dp
    // size with a 2dp stroke fits it in place of a line of text.
    CircularProgressIndicator(Modifier.size(18.dp), color = LocalContentColor.current, strokeWidth = 2.dp)
}

/** Campo de contraseña: oculta lo que se escribe. */
@Composable
fun CampoClave(value: String, onChange: (String) -> Unit, label: String) {
    // The field is hoisted: it shows only the value the caller passes back after onChange.
    // PasswordVisualTransformation masks what is displayed, while the string handed to onChange
    // stays unmasked.
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        label = { Text(label) },
        singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
        modifier = Modifier.fillMaxWidth(),
    )
}

/** Fila con un título a la izquierda y un interruptor a la derecha. */
@Composable
fun FilaSwitch(titulo: String, checked: Boolean, enabled: Boolean = true, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // weight(1f) gives the title all the width the switch does not need, so a long title wraps
        // instead of pushing the switch out of the row.
        Text(titulo, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.weight(1f))
        // With enabled=false the switch shows as disabled and does not call onCheckedChange.
        Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
    }
}
