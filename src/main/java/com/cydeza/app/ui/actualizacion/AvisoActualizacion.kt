/*
 * Shows the app-update flow as dialogs driven by the view model's estado flow, and launches
 * Android's package installer once a downloaded APK is ready. Each time the screen resumes, it
 * asks the view model to recheck the install permission and then the version, so coming back from
 * the settings screen refreshes the state. The dialog shown depends on the current
 * EstadoActualizacion, and its buttons call back into the view model (actualizar, masTarde). A
 * Listo state draws no dialog. An effect handles it instead: it opens the installer and then calls
 * instaladorAbierto. When esObligatoria holds, every "Más tarde" button is left out.
 */
package com.cydeza.app.ui.actualizacion

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.cydeza.app.BuildConfig
import com.cydeza.app.data.model.VersionAppDto

// La actualización es obligatoria cuando la versión mínima exigida supera la instalada.
fun esObligatoria(v: VersionAppDto): Boolean = v.minima_version_code > BuildConfig.VERSION_CODE

/**
 * The view model comes from Hilt unless the caller passes one in.
 */
@Composable
fun AvisoActualizacion(
    model: ActualizacionViewModel = hiltViewModel(),
) {
    // Every new estado value recomposes the dialogs below and restarts the installer effect keyed
    // on it.
    val estado by model.estado.collectAsState()
    val contexto = LocalContext.current

    // Runs on every ON_RESUME, which includes returning from the unknown-sources settings page
    // opened further down.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // Primero revisa el permiso; la comprobación de versión va después.
        model.revisarPermiso()
        model.revisar()
    }

    // Cuando el instalador está listo: abrir el instalador de Android y marcarlo abierto.
    LaunchedEffect(estado) {
        // The effect restarts on every state change but only acts on Listo; any other state
        // returns early.
        val listo = estado as? EstadoActualizacion.Listo ?: return@LaunchedEffect
        // The authority must match a FileProvider registered for this app, or getUriForFile
        // throws. The installer is given a content URI rather than a private file path.
        val uri = FileProvider.getUriForFile(
            contexto,
            "${contexto.packageName}.archivos",
            listo.apk,
        )
        // The read-grant flag lets the installer open that content URI. NEW_TASK allows starting
        // it from whatever context LocalContext supplies.
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_GRANT_READ_URI_PERMISSION,
            )
        // If no activity accepts the intent, the exception is swallowed. instaladorAbierto below
        // is still called either way.
        runCatching {
            contexto.startActivity(intent)
        }
        model.instaladorAbierto()
    }

    when (val e = estado) {
        // Oculto and Listo show nothing here; Listo is handled by the effect above.
        EstadoActualizacion.Oculto,
        is EstadoActualizacion.Listo,
        -> Unit

        is EstadoActualizacion.Disponible -> AlertDialog(
            onDismissRequest = { model.masTarde() },
            title = { Text("Hay una actualización") },
            text = {
                Text(
                    "Angela ${e.version.version_name} ya está disponible " +
                        "(${e.version.tamano_mb} MB). Se instala encima de la actual: " +
                        "no se pierde nada." +
                        if (esObligatoria(e.version)) " Actualizá para seguir usando Angela." else "",
                )
            },
            confirmButton = {
                Button(onClick = { model.actualizar() }) {
                    Text("Actualizar")
                }
            },
            dismissButton = if (esObligatoria(e.version)) null else {
                {
                    // This button exists only for optional updates; a null dismissButton removes
                    // it from the dialog.
                    TextButton(onClick = { model.masTarde() }) {
                        Text("Más tarde")
                    }
                }
            },
        )

        is EstadoActualizacion.Descargando -> AlertDialog(
            onDismissRequest = {},
            title = { Text("Descargando Angela ${e.version.version_name}") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // The download dialog has an empty confirm slot and ignores dismiss requests,
                    // so it stays up until the state moves on.
                    if (e.progreso != null) {
                        LinearProgressIndicator(
                            progress = { e.progreso },
                            modifier = Modifier.fillMaxWidth(),
                        )
                        // The percentage is truncated by toInt, so a progreso of 0.427 shows "42
                        // %" and 0.999 shows "99 %".
                        Text(
                            "${(e.progreso * 100).toInt()} %",
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    } else {
                        // When progreso is null, an indeterminate animated bar is shown instead.
                        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    }
                }
            },
            confirmButton = {},
        )

        is EstadoActualizacion.FaltaPermiso -> AlertDialog(
            onDismissRequest = {},
            title = { Text("Un paso más") },
            text = {
                Text(
                    "Para que la actualización sea automática, activá \"Permitir desde " +
                        "esta fuente\" para Angela en la pantalla que se abre, y volvé. " +
                        "Al apretar el botón no te va a pedir más aprobaciones.",
                )
            },
            confirmButton = {
                Button(onClick = {
                    runCatching {
                        // Opens the per-app "install unknown apps" settings page. When the user
                        // comes back, ON_RESUME rechecks the permission, and runCatching ignores
                        // any failure to open the page.
                        contexto.startActivity(
                            Intent(
                                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                Uri.parse("package:${contexto.packageName}"),
                            ),
                        )
                    }
                }) {
                    Text("Abrir ajustes")
                }
            },
            dismissButton = if (esObligatoria(e.version)) null else {
                {
                    // As in the first dialog, a mandatory update leaves no way to postpone from
                    // here.
                    TextButton(onClick = { model.masTarde() }) {
                        Text("Más tarde")
                    }
                }
            },
        )

        is EstadoActualizacion.Error -> AlertDialog(
            onDismissRequest = { model.masTarde() },
            title = { Text("No se pudo actualizar") },
            text = { Text("Hubo un problema al descargar la actualización.") },
            confirmButton = {
                Button(onClick = { model.actualizar() }) { Text("Reintentar") }
            },
            dismissButton = if (esObligatoria(e.version)) null else {
                {
                    // After a failed download, the user can retry, or postpone only when the
                    // update is optional.
                    TextButton(onClick = { model.masTarde() }) {
                        Text("Más tarde")
                    }
                }
            },
        )
    }
}
