package com.cydeza.app.ui.menu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.BarChart
import androidx.compose.material.icons.rounded.Chat
import androidx.compose.material.icons.rounded.Groups
import androidx.compose.material.icons.rounded.History
import androidx.compose.material.icons.rounded.Language
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.People
import androidx.compose.material.icons.rounded.SmartToy
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cydeza.app.ui.components.AngelaCard
import com.cydeza.app.ui.components.AngelaTopBar
import com.cydeza.app.ui.components.ButtonSpinner
import com.cydeza.app.ui.modo.CambioModoViewModel
import com.cydeza.app.ui.modo.MODO_ADMIN

/**
 * Menú de la app del negocio: accesos a las pantallas secundarias (cada una es una ruta que
 * abre [onNavegarSub]), el paso a modo admin para quien tiene los dos modos, y cerrar sesión.
 */
@Composable
fun MenuScreen(
    onLogout: () -> Unit,
    onNavegarSub: (String) -> Unit,
    onIrAAdmin: () -> Unit,
    model: MenuViewModel = hiltViewModel(),
    modo: CambioModoViewModel = hiltViewModel(),
) {
    // Holds the state of the mode switch (cambiando, error), separate from the menu's own view
    // model.
    val modoState by modo.uiState.collectAsState()
    Column(Modifier.fillMaxSize()) {
        AngelaTopBar("Menú")
        Column(
            Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Each group of entries is shown only with its permission. Configurar Angela and
            // Canales share editar_configuracion_bot.
            if (model.puede("editar_configuracion_bot")) {
                Acceso(Icons.Rounded.SmartToy, "Configurar Angela", "Datos, horarios, servicios y cómo responde") { onNavegarSub("angela") }
                Acceso(Icons.Rounded.Chat, "Canales", "WhatsApp y chat web: prender, pausar, vincular") { onNavegarSub("canales") }
            }
            if (model.puede("ver_miniweb")) {
                Acceso(Icons.Rounded.Language, "Página web", "Tu página pública con chat") { onNavegarSub("web") }
            }
            if (model.puede("ver_clientes")) {
                Acceso(Icons.Rounded.People, "Personas", "Clientes y contactos") { onNavegarSub("personas") }
            }
            if (model.puede("ver_equipo")) {
                Acceso(Icons.Rounded.Groups, "Equipo", "Quién más usa el panel") { onNavegarSub("equipo") }
            }
            // Métricas and Actividad are both gated by ver_metricas.
            if (model.puede("ver_metricas")) {
                Acceso(Icons.Rounded.BarChart, "Métricas", "Mensajes, turnos y conversión") { onNavegarSub("metricas") }
                Acceso(Icons.Rounded.History, "Actividad", "Lo que pasó, día por día") { onNavegarSub("actividad") }
            }
            // Shown to every user, with no permission check.
            Acceso(Icons.Rounded.Lock, "Cambiar contraseña", "La clave con la que entrás") { onNavegarSub("cambiar_password") }

            // Solo quien tiene los dos modos ve el cambio; al terminar, la app pasa a admin.
            if (modo.disponible) {
                // Disabled while a switch is running, so only one request is sent. onIrAAdmin is
                // handed to cambiar to run when the switch completes.
                OutlinedButton(
                    onClick = { modo.cambiar(MODO_ADMIN, onIrAAdmin) },
                    enabled = !modoState.cambiando,
                    modifier = Modifier.fillMaxWidth(),
                ) { if (modoState.cambiando) ButtonSpinner() else Text("Cambiar a modo admin") }
                modoState.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
            // onLogout is passed into the view model and runs only after the repository logout has
            // returned.
            TextButton(onClick = { model.logout(onLogout) }, modifier = Modifier.fillMaxWidth()) {
                Text("Cerrar sesión", color = MaterialTheme.colorScheme.error)
            }
        }
    }
}

@Composable
private fun Acceso(icono: ImageVector, titulo: String, detalle: String, onClick: () -> Unit) {
    // The whole card is the touch target, not just the title.
    AngelaCard(Modifier.clickable(onClick = onClick)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(14.dp)) {
            // No content description, because the title beside the icon already names the entry.
            Icon(icono, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            Column {
                Text(titulo, style = MaterialTheme.typography.titleMedium)
                Text(detalle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}
