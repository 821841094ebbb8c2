package com.cydeza.app.ui.menu

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cydeza.app.ui.components.AngelaCard
import com.cydeza.app.ui.components.AngelaTopBar
import com.cydeza.app.ui.components.ButtonSpinner
import com.cydeza.app.ui.components.EstadoCargando
import com.cydeza.app.ui.components.EstadoError

/** La página web pública del negocio. */
@Composable
fun WebScreen(
    onBack: () -> Unit,
    model: WebViewModel = hiltViewModel(),
) {
    val carga = model.estado.collectAsState()
    val context = LocalContext.current
    // Built once per view model and context. It reads carga when drawn, so new state still reaches
    // it.
    val contenido = remember(model, context) { WebScreenContent(model, context, carga) }
    val c = carga.value
    val web = c.dato
    Column {
        AngelaTopBar("Página web") {
            TextButton(onBack) { Text("Volver") }
        }
        // Con la página ya cargada, el resultado de guardar se muestra arriba del formulario.
        if (web != null) {
            c.error?.let { Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(16.dp, 8.dp)) }
            c.mensaje?.let { Text(it, color = MaterialTheme.colorScheme.tertiary, modifier = Modifier.padding(16.dp, 8.dp)) }
        }
        when {
            // Data wins over cargando, so a reload or save keeps the form visible instead of a
            // spinner.
            web != null -> contenido(web)
            c.cargando -> EstadoCargando()
            else -> EstadoError(c.error ?: "No se pudo cargar la página.", CargarAction(model))
        }
    }
}

/** La dirección publicada, para abrirla o copiarla. */
@Composable
fun WebScreenUrlLink(url: String, context: Context) {
    Text("Tu página", style = MaterialTheme.typography.titleSmall)
    Text(url, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodyMedium)
    Row {
        // startActivity throws when no app can open the address. runCatching swallows that, and
        // the tap then does nothing.
        TextButton(onClick = { runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } }) {
            Text("Abrir")
        }
        // If the clipboard service is unavailable, the safe call skips copying without any
        // message.
        TextButton(onClick = {
            context.getSystemService(ClipboardManager::class.java)
                ?.setPrimaryClip(ClipData.newPlainText("Página", url))
        }) { Text("Copiar enlace") }
    }
}

/** La foto de portada: elegirla de la galería (se achica y se sube), cambiarla o quitarla. */
@Composable
fun FotoDelNegocio(viewModel: WebViewModel) {
    val foto by viewModel.foto.collectAsState()
    val context = LocalContext.current
    // GetContent returns null when the user cancels. Then, or when the stream cannot be opened,
    // nothing reaches subirFoto.
    val elegir = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { context.contentResolver.openInputStream(it)?.use { s -> s.readBytes() } }
            ?.let(viewModel::subirFoto)
    }
    AngelaCard {
        Text("Foto del negocio", style = MaterialTheme.typography.titleSmall)
        Text(
            "Aparece arriba de tu página.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        foto.bitmap?.let {
            Image(
                it,
                contentDescription = "Foto del negocio",
                modifier = Modifier.padding(top = 8.dp).fillMaxWidth().height(160.dp).clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop,
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Disabled during an upload, so this screen starts only one at a time.
            Button(onClick = { elegir.launch("image/*") }, enabled = !foto.subiendo, content = FotoDelNegocioLabel(foto.bitmap))
            // Quitar appears only when there is a preview to remove.
            if (foto.bitmap != null) {
                TextButton(onClick = QuitarFotoAction(viewModel), enabled = !foto.subiendo) { Text("Quitar foto") }
            }
            if (foto.subiendo) ButtonSpinner()
        }
        foto.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}

/**
 * A titled color picker. valor is the current choice, and onCambio receives the new one.
 */
@Composable
fun SelectorColor(titulo: String, subtitulo: String, valor: String, onCambio: (String) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(titulo, style = MaterialTheme.typography.titleSmall)
        Text(subtitulo, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = SelectorColorContent(valor, onCambio),
        )
    }
}
