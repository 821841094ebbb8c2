package com.cydeza.app.ui.negocio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.v2.TurnoAfectadoV2
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class NegocioViewModel @Inject constructor(
    private val negocioApi: com.cydeza.app.data.network.NegocioApi,
) : ViewModel() {

    private var ultimosAfectados: List<TurnoAfectadoV2>? = null

    private val _uiState = MutableStateFlow(NegocioUiState())
    val uiState: StateFlow<NegocioUiState> = _uiState.asStateFlow()

    /** Profesionales del equipo. */
    val profesionales = MutableStateFlow<List<com.cydeza.app.data.v2.ProfesionalV2>>(emptyList())
    // ── avisos al equipo ──
    val avisosEquipo = MutableStateFlow<com.cydeza.app.data.v2.AvisosEquipoV2?>(null)
    val confirmacion = MutableStateFlow<com.cydeza.app.data.v2.ConfirmacionV2?>(null)
    val avisosGuardando = MutableStateFlow(false)
    val avisosMensaje = MutableStateFlow<String?>(null)

    fun cargarAvisos() {
        viewModelScope.launch {
            // A null response leaves the current values untouched instead of clearing them.
            negocioApi.avisosEquipo()?.let { (a, c) ->
                avisosEquipo.value = a
                confirmacion.value = c
            }
        }
    }

    fun guardarAvisos(a: com.cydeza.app.data.v2.AvisosEquipoV2, c: com.cydeza.app.data.v2.ConfirmacionV2) {
        // Clears the old message before the request, so the result of this save is not confused
        // with an earlier one.
        avisosGuardando.value = true; avisosMensaje.value = null
        viewModelScope.launch {
            val err = negocioApi.guardarAvisosEquipo(a, c)
            // The local values change only when the server returns no error, so a failed save
            // keeps the last known settings on screen.
            if (err == null) { avisosEquipo.value = a; confirmacion.value = c }
            // A null error becomes the success text, so every finished save sets a message.
            avisosMensaje.value = err ?: "Guardado"
            avisosGuardando.value = false
        }
    }

    // ── cancelaciones por ausencia ──
    val excepciones = MutableStateFlow<List<com.cydeza.app.data.v2.ExcepcionV2>?>(null)
    val errorExcepciones = MutableStateFlow<String?>(null)

    fun cargarExcepciones() {
        // Clearing both flows first lets the screen show loading again on a reload instead of the
        // previous list or error.
        excepciones.value = null; errorExcepciones.value = null
        viewModelScope.launch {
            negocioApi.excepciones().fold(
                onSuccess = { excepciones.value = it },
                onFailure = { errorExcepciones.value = it.message ?: "No disponible" },
            )
        }
    }

    fun cancelarExcepcion(id: String) {
        viewModelScope.launch { negocioApi.cancelarExcepcion(id) }
        // Marks the item cancelled locally without waiting for the request, so a failed server
        // call still leaves it shown as cancelled. When the list has not loaded yet it stays null.
        excepciones.value = excepciones.value?.map {
            if (it.id == id) it.copy(cancelada = true) else it
        } ?: excepciones.value
    }

    // ── secciones de las vistas ──
    val secciones = MutableStateFlow<List<com.cydeza.app.data.v2.SeccionV2>>(emptyList())
    val errorSecciones = MutableStateFlow<String?>(null)
    /** Paso actual del wizard de turnos. null = aún no se sembró. */
    val pasoTurnos = MutableStateFlow<Int?>(null)

    fun avanzarWizardTurnos() {
        viewModelScope.launch { negocioApi.marcarWizardTurnosVisto() }
        sembrarPasoTurnos(2)
    }

    /** Salta al final del wizard. */
    fun irATurnos() { sembrarPasoTurnos(3) }

    /**
     * Shows step 0 (the intro) unless the stored seen id equals this pyme's id; in that case it
     * shows the requested step. A null pyme id always gives step 0 and stores nothing, so the
     * intro keeps showing.
     */
    private fun sembrarPasoTurnos(paso: Int) {
        // La primera vez para esta pyme se marca el wizard como visto y se muestra la intro.
        val pymeId = com.cydeza.app.core.util.PymeHolder.get()
            ?.let { com.cydeza.app.core.util.PymeHolder.wizardTurnosIdFrom(it) }
        val s = com.cydeza.app.ui.support.SupportAccess.read()
        val gustaEntrar = s.wizardTurnosSeenPymeId == pymeId && pymeId != null
        if (!gustaEntrar) {
            if (pymeId != null) com.cydeza.app.ui.support.SupportAccess.markWizardTurnosSeen(pymeId)
            pasoTurnos.value = 0
        } else {
            pasoTurnos.value = paso
        }
    }

    // ── cierre de días ──
    /** null = sin carga. */
    val revision = MutableStateFlow<com.cydeza.app.data.v2.ListoParaAtenderV2?>(null)
    /** Horario fijo. */
    val horasFijas = MutableStateFlow<List<String>?>(null)

    val errorHorasFijas = MutableStateFlow<String?>(null)

    // ── agenda: editor de profesional ──
    val editorProfesional = MutableStateFlow<com.cydeza.app.ui.negocio.ProfesionalEdit?>(null)

    /**
     * Loading starts on creation, so the screen needs no explicit first call.
     */
    init {
        cargar()
    }

    data class Prueba(
        val id: String,
        val titulo: String,
        val estado: String,
    )

    val prueba = MutableStateFlow<List<Pair<String, String>>>(emptyList())
    val probando = MutableStateFlow(false)
}
