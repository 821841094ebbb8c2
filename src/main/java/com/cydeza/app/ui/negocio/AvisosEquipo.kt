/*
 * Shows and edits two team settings together: which WhatsApp notices each professional gets about
 * their appointments, and whether someone on the team must approve appointments booked for soon.
 * SeccionAvisosEquipo reads five state flows from NegocioViewModel and asks it once to load the
 * settings. It shows a spinner until both setting objects arrive, then edits local copies of them.
 * One button hands both copies back to guardarAvisos. Fila draws a labelled switch row, and
 * Opciones draws a scrollable row of chips keyed by string values; both report changes through
 * callbacks and hold no state of their own.
 */
package com.cydeza.app.ui.negocio

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydeza.app.data.v2.AvisosEquipoV2
import com.cydeza.app.data.v2.ConfirmacionV2
import com.cydeza.app.data.v2.PrevioEquipoV2
import com.cydeza.app.data.v2.ProfesionalV2
import com.cydeza.app.data.v2.ResumenEquipoV2
import com.cydeza.app.ui.components.AngelaCard

/**
 * "A tu equipo" — dos capítulos: qué avisos le llegan a cada profesional por
 * WhatsApp, y qué turnos confirma alguien del equipo. Se guardan toda la pantalla.
 */
@Composable
fun SeccionAvisosEquipo(viewModel: NegocioViewModel) {
    // Each collected flow recomposes the screen when it emits, so the loaded settings, the saving
    // flag, the message and the professionals list always reflect the view model.
    val avisosServidor by viewModel.avisosEquipo.collectAsState()
    val confirmacionServidor by viewModel.confirmacion.collectAsState()
    val guardando by viewModel.avisosGuardando.collectAsState()
    val mensaje by viewModel.avisosMensaje.collectAsState()
    val profesionales by viewModel.profesionales.collectAsState()

    // The Unit key runs the load once when the section enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.cargarAvisos() }

    // Copying the delegated properties into plain vals lets the null check below smart-cast them,
    // which Kotlin does not allow on `by` delegates.
    val avisosInicial = avisosServidor
    val confirmacionInicial = confirmacionServidor
    // Both objects are needed before anything can be edited, so the section returns early while
    // either is still null.
    if (avisosInicial == null || confirmacionInicial == null) {
        CircularProgressIndicator(Modifier.padding(8.dp))
        return
    }

    // Keying remember on the server value discards local edits and starts from the new object
    // whenever the loaded value changes, for example after a save.
    var avisos by remember(avisosInicial) { mutableStateOf(avisosInicial) }
    var confirmacion by remember(confirmacionInicial) { mutableStateOf(confirmacionInicial) }
    // The comparison is structural equality on copied objects, so switching a toggle on and then
    // off again leaves nothing to save.
    val hayCambios = avisos != avisosInicial || confirmacion != confirmacionInicial

    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // ── Los avisos de los turnos.
        AngelaCard {
            Text("A tu equipo", style = MaterialTheme.typography.titleMedium)

            Fila(
                "Avisarle a cada profesional de sus turnos por WhatsApp",
                avisos.activo,
            ) { avisos = avisos.copy(activo = it) }

            if (avisos.activo) {
                // Only active professionals are listed; a blank or null phone is marked, e.g. two
                // of them give "A ✓, B sin WhatsApp".
                val estado = profesionales.filter { it.activo }.joinToString(", ") {
                    it.nombre + if (it.telefono.isNullOrBlank()) " sin WhatsApp" else " ✓"
                }
                // With no active professionals, estado is empty and the colon suffix is left out.
                Text(
                    "Le llega a cada una lo suyo, a su WhatsApp " +
                        "(cargalo en Profesionales → su ficha)" +
                        (if (estado.isEmpty()) "" else ": $estado") +
                        ". Sale desde el WhatsApp del negocio.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )

                OutlinedTextField(
                    value = avisos.copiaNumero,
                    onValueChange = { avisos = avisos.copy(copiaNumero = it.take(30)) },
                    label = { Text("Copia de todo, a este WhatsApp (opcional)") },
                    placeholder = { Text("Ej: 5491122334455") },
                    supportingText = { Text("Dejalo vacío si no hace falta la copia.") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )

                Fila(
                    "Al momento: turno nuevo, cancelado o cambiado",
                    avisos.alInstante,
                ) { avisos = avisos.copy(alInstante = it) }
                Text(
                    "Con el local cerrado sale cuando abre (salvo que el turno sea a primera hora).",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )

                Fila(
                    "Los turnos de mañana, una vez por día",
                    avisos.resumen.activo,
                ) { avisos = avisos.copy(resumen = avisos.resumen.copy(activo = it)) }
                if (avisos.resumen.activo) {
                    // The chip values "cierre" and "hora" are what gets stored in resumen.cuando;
                    // the hour field below stays visible whichever one is picked.
                    Opciones(
                        listOf("cierre" to "Al cierre del local", "hora" to "A una hora fija"),
                        avisos.resumen.cuando,
                    ) { avisos = avisos.copy(resumen = avisos.resumen.copy(cuando = it)) }
                    OutlinedTextField(
                        value = avisos.resumen.hora,
                        onValueChange = {
                            avisos = avisos.copy(resumen = avisos.resumen.copy(hora = it.take(5)))
                        },
                        label = { Text("Hora (HH:MM)") },
                        placeholder = { Text("Ej: 20:00") },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }

                Fila(
                    "Además, un recordatorio antes de cada turno",
                    avisos.previo.activo,
                ) { avisos = avisos.copy(previo = avisos.previo.copy(activo = it)) }
                if (avisos.previo.activo) {
                    Opciones(
                        listOf(1, 2, 3, 4, 6, 12).map { it.toString() to "$it h antes" },
                        avisos.previo.horasAntes.toString(),
                    ) { avisos = avisos.copy(previo = avisos.previo.copy(horasAntes = it.toInt())) }
                }
            }
        }

        // ── La aprobación de los turnos de última hora.
        AngelaCard {
            Text("Turnos para dentro de poco", style = MaterialTheme.typography.titleMedium)

            Fila(
                "Que alguien del equipo apruebe los turnos pedidos para dentro de poco",
                confirmacion.activo,
            ) { confirmacion = confirmacion.copy(activo = it) }

            if (confirmacion.activo) {
                Text(
                    "Angela guarda el horario y le dice al cliente que se lo confirman " +
                        "enseguida. A quien aprueba le llega un WhatsApp: responde SI o NO ahí " +
                        "mismo, o desde Hoy. Los pedidos con más anticipación se confirman solos.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )

                Text("Pedir aprobación si faltan menos de", style = MaterialTheme.typography.bodyMedium)
                // These hours are compared against confirmacion.horas as strings, the same way as
                // the reminder choices.
                Opciones(
                    listOf(2, 3, 4, 6, 8, 12, 24, 48).map {
                        // Integer division builds the label: 24 gives "1 día", 48 gives "2 días",
                        // and 12 stays "12 h".
                        val texto = if (it >= 24) {
                            "${it / 24} día${if (it > 24) "s" else ""}"
                        } else {
                            "$it h"
                        }
                        it.toString() to texto
                    },
                    confirmacion.horas.toString(),
                ) { confirmacion = confirmacion.copy(horas = it.toInt()) }

                Text("Tiempo para responder", style = MaterialTheme.typography.bodyMedium)
                Opciones(
                    listOf(15, 30, 60, 120, 240).map {
                        // 15 gives "15 min", 60 gives "1 h", and 240 gives "4 h".
                        it.toString() to if (it < 60) "$it min" else "${it / 60} h"
                    },
                    confirmacion.esperaMinutos.toString(),
                ) { confirmacion = confirmacion.copy(esperaMinutos = it.toInt()) }

                OutlinedTextField(
                    value = confirmacion.avisoNumero,
                    onValueChange = {
                        confirmacion = confirmacion.copy(avisoNumero = it.take(30))
                    },
                    label = { Text("Avisar a este WhatsApp (aunque Angela no atienda)") },
                    placeholder = { Text("Ej: 5491122334455") },
                    supportingText = { Text("Quien tenga este número aprueba los turnos.") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )

                Text("Si nadie responde a tiempo, el turno…", style = MaterialTheme.typography.bodyMedium)
                // The stored values are "liberar" and "confirmar"; the labels are only what the
                // user sees.
                Opciones(
                    listOf("liberar" to "Se cancela", "confirmar" to "Se confirma igual"),
                    confirmacion.siNadieResponde,
                ) { confirmacion = confirmacion.copy(siNadieResponde = it) }

                Text(
                    "Las horas cuentan solo con el local abierto. Con 3 horas: a las 14 " +
                        "piden para las 16 → se pide aprobación. A las 23 piden para mañana a " +
                        "las 9 (primer turno) → también: el aviso sale en el momento y hay " +
                        "tiempo hasta las 8. Si a las 23 piden para mañana a la tarde, el aviso " +
                        "sale cuando abren.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }

        // ── Guardar todo.
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both objects are sent in one call. The button is enabled only when a save is not
            // already running and the local copies differ from the loaded ones.
            Button(
                onClick = { viewModel.guardarAvisos(avisos, confirmacion) },
                enabled = !guardando && hayCambios,
            ) { Text(if (guardando) "Guardando…" else "Guardar avisos") }
            // Only the exact text "Guardado" is shown in the primary color; any other message is
            // shown in the error color.
            mensaje?.let {
                Text(
                    it,
                    color = if (it == "Guardado") MaterialTheme.colorScheme.primary
                    else MaterialTheme.colorScheme.error,
                )
            }
        }
    }
}

/**
 * A full-width row with a switch on the right, used for every on/off setting in this section.
 */
@Composable
private fun Fila(texto: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 1f weight lets the label take all the width the switch leaves, so long labels wrap
        // instead of pushing the switch off the row.
        Text(
            texto,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium,
        )
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/**
 * Each pair is a stored value and its label. A chip shows as selected when its value equals
 * seleccionada, and tapping it passes the value back, not the label. Horizontal scrolling keeps
 * long option lists on one line. The function is internal, so other screens in the module can
 * reuse it.
 */
@Composable
internal fun Opciones(
    opciones: List<Pair<String, String>>,
    seleccionada: String,
    onSeleccion: (String) -> Unit,
) {
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top,
    ) {
        opciones.forEach { (valor, texto) ->
            FilterChip(
                selected = valor == seleccionada,
                onClick = { onSeleccion(valor) },
                label = { Text(texto) },
            )
        }
    }
}
