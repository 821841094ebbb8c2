package com.cydeza.app.ui.negocio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.detalleError
import com.cydeza.app.data.network.NegocioApi
import com.cydeza.app.data.v2.DiaEspecialEntradaV2
import com.cydeza.app.data.v2.DiasEspecialesV2
import com.cydeza.app.data.v2.ProfesionalV2
import com.cydeza.app.data.v2.RangoV2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class NegocioViewModel(private val negocioApi: NegocioApi) : ViewModel() {

    val editorProfesional = MutableStateFlow<ProfesionalEdit?>(null)

    /**
     * Abre el panel. Carga los servicios que ya sabe y, en paralelo, el
     * horario propio del profesional y sus días especiales.
     *
     * `soloExcepciones`: el panel arranca mostrando solo el calendario de
     * excepciones, sin cargar el horario general semanal.
     */
    fun abrirProfesional(p: ProfesionalV2, soloExcepciones: Boolean = false) {
        val editor = ProfesionalEdit(
            id = p.id,
            nombre = p.nombre, horarioPropio = p.horarioPropio,
            dias = if (p.horarioPropio) null else horarioDelNegocio(),
            servicios = p.servicios,
            soloExcepciones = soloExcepciones,
            telefono = p.telefono ?: "",
        )
        editorProfesional.value = editor
        val id = p.id
        cargarEspeciales(id)
        if (p.horarioPropio && !soloExcepciones) {
            viewModelScope.launch {
                // Any failure (exception or empty body) becomes null, so the fields below fall
                // back to the business hours, no rotation and an empty week B.
                val h = runCatching { negocioApi.horarioProfesional(id).body() }.getOrNull()
                // Copies the current value rather than `editor`, so edits made while loading
                // survive. If the panel was closed meanwhile, it stays null.
                editorProfesional.value = editorProfesional.value?.copy(
                    dias = h?.dias ?: horarioDelNegocio(),
                    // Rotación quincenal.
                    rotacionActiva = h?.rotacion != null,
                    ocultoSemanaActual = h?.semanaActual != "B",
                    semanaB = h?.rotacion?.semanaB ?: List(7) { emptyList() },
                )
            }
        }
    }

    /** Carga la lista de excepciones (el calendario editable). */
    private fun cargarEspeciales(profesionalId: Int) {
        viewModelScope.launch {
            val e = runCatching { negocioApi.diasEspeciales(profesionalId).body() }.getOrNull()
            val actual = editorProfesional.value
            // Drops the result if the panel was closed or switched to another professional while
            // the request was in flight, so a late response never lands on the wrong editor.
            if (actual?.id == profesionalId) {
                editorProfesional.value = actual.copy(especiales = e ?: DiasEspecialesV2())
            }
        }
    }

    /**
     * Guarda una excepción. `fechas` puede traer 1 o N; todas llevan los
     * mismos rangos de horas, y puede haber varios rangos si el día parte
     * en dos (mañana + tarde).
     */
    fun guardarDiasEspeciales(fechas: List<String>, rangos: List<RangoV2>, nota: String) {
        val editor = editorProfesional.value ?: return
        val profesionalId = editor.id ?: return
        // `ejecutando` is set before the launch and cleared on every outcome below, including
        // exceptions caught by `runCatching`.
        editorProfesional.value = editor.copy(ejecutando = true, error = null)
        viewModelScope.launch {
            val resp = runCatching {
                negocioApi.guardarDiasEspeciales(
                    profesionalId,
                    DiaEspecialEntradaV2(
                        fechas        = fechas,
                        rangos        = rangos,
                        notaInterna   = nota.trim().ifBlank { null },
                    ),
                )
            }.getOrNull()
            // The value is read again after the request because the user may have edited it
            // meanwhile.
            val otra = editorProfesional.value
            editorProfesional.value = otra?.copy(
                ejecutando = false,
                especiales = resp?.body() ?: otra.especiales,
                error = if (resp?.isSuccessful == true) null else (resp?.detalleError() ?: "No se pudo guardar la excepción."),
            )
            if (resp?.isSuccessful == true) cargarExcepciones()
        }
    }

    /**
     * Borra la excepción de una fecha. Éxito → toma los especiales de la
     * respuesta y refresca con `cargarExcepciones`. Fallo → mensaje de
     * `detalleError` o uno genérico.
     */
    fun borrarDiaEspecial(fecha: String) {
        val editor = editorProfesional.value ?: return
        val profesionalId = editor.id ?: return
        viewModelScope.launch {
            val resp = runCatching { negocioApi.borrarDiaEspecial(profesionalId, fecha) }.getOrNull()
            if (resp?.isSuccessful == true) {
                editorProfesional.value = editorProfesional.value?.copy(especiales = resp.body())
                cargarExcepciones()
            } else {
                editorProfesional.value = editorProfesional.value?.copy(
                    error = resp?.detalleError() ?: "No se pudo sacar la excepción.",
                )
            }
        }
    }


    /**
     * Any edit clears the last error message.
     */
    fun onProfesionalChange(e: ProfesionalEdit) { editorProfesional.value = e.copy(error = null) }
    fun cerrarProfesional() { editorProfesional.value = null }
}
