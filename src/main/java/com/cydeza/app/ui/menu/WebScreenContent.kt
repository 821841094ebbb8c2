/*
 * Renders the editable public web page form for a loaded WebDto. Each field is seeded from the DTO
 * into local Compose state, changed through switches, a slug text field and two color selectors,
 * and sent to the view model only when the save button builds a WebRequest from the current
 * values. The shared carga state disables that button while a submission is in progress and drives
 * its label. A warning depends on the channel status string, and the URL card shows only when the
 * DTO carries a URL.
 */
package com.cydeza.app.ui.menu

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydeza.app.data.model.WebDto
import com.cydeza.app.data.model.WebRequest
import com.cydeza.app.ui.components.AngelaCard
import com.cydeza.app.ui.components.FilaSwitch

// Formulario de la pantalla "Página web" para el caso web != null.
internal class WebScreenContent(
    private val viewModel: WebViewModel,
    private val context: Context,
    private val carga: State<Carga<WebDto>>,
) {
    /**
     * As an invoke operator, an instance is called like a composable function, for example
     * content(web).
     */
    @Composable
    operator fun invoke(web: WebDto) {
        // Estado del formulario inicializado desde el web actual.
        // remember(web): si el VM reemite un web distinto (cambió la identidad), se reciclan.
        val activo = remember(web) { mutableStateOf(web.activo) }
        val slugState = remember(web) {
            // An empty slug falls back to the suggested one, so slug "" with slug_sugerido
            // "mi-negocio" shows "mi-negocio", and saving without edits sends that suggestion as
            // the slug.
            mutableStateOf(if (web.slug.isEmpty()) web.slug_sugerido else web.slug)
        }
        val colorHeader = remember(web) { mutableStateOf(web.color_header) }
        val colorAcento = remember(web) { mutableStateOf(web.color_acento) }
        val mostrarHorarios = remember(web) { mutableStateOf(web.mostrar_horarios) }
        val mostrarPrecios = remember(web) { mutableStateOf(web.mostrar_precios) }

        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .imePadding()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Only these three status strings produce a warning; any other value yields null, and
            // the warning Text below is skipped.
            val canalAviso = when (web.canal_estado) {
                "pausado" ->
                    "Tenés el canal Web pausado (Menú → Canales): la página se ve como no disponible."
                "deshabilitado" ->
                    "El canal Web está deshabilitado por Angela: la página no es accesible aunque la actives."
                "sin_canal" ->
                    "El canal Web todavía no está configurado. Pedíselo a Angela para que la página sea visible."
                else -> null
            }
            if (canalAviso != null) {
                Text(
                    canalAviso,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            Text(
                "Publicá una página con tus servicios, horarios y un chat con Angela. " +
                    "Tus clientes entran desde cualquier celular.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )

            FilaSwitch("Activar página pública", activo.value) { activo.value = it }

            OutlinedTextField(
                value = slugState.value,
                onValueChange = { slugState.value = it.lowercase() },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Dirección de la página") },
                prefix = { Text("/") },
                supportingText = { Text("Solo minúsculas, números y guiones.") },
                singleLine = true,
            )

            // When url is null the whole link card is left out.
            web.url?.let { url ->
                AngelaCard {
                    WebScreenUrlLink(url, context)
                }
            }

            // The photo is not part of WebRequest; this composable gets the view model itself.
            FotoDelNegocio(viewModel)

            FilaSwitch("Mostrar horarios", mostrarHorarios.value) { mostrarHorarios.value = it }
            FilaSwitch("Mostrar precios", mostrarPrecios.value) { mostrarPrecios.value = it }

            SelectorColor(
                "Color del encabezado",
                "Barra superior de la página",
                colorHeader.value,
            ) { colorHeader.value = it }
            SelectorColor(
                "Color de acento",
                "Botón de chat, precios y mensajes",
                colorAcento.value,
            ) { colorAcento.value = it }

            // Values are read when the button is clicked, not when it is composed, so unsaved
            // edits are included. Arguments go to WebRequest by position, so their order must
            // match its constructor parameters.
            Button(
                onClick = {
                    viewModel.guardar(
                        WebRequest(
                            activo.value,
                            slugState.value,
                            colorHeader.value,
                            colorAcento.value,
                            mostrarHorarios.value,
                            mostrarPrecios.value,
                        ),
                    )
                },
                modifier = Modifier.fillMaxWidth().height(50.dp),
                enabled = !carga.value.enviando,
            ) {
                // GuardarLabel is built from the same carga state and invoked right away to render
                // the button content.
                GuardarLabel(carga)()
            }
        }
    }
}
