package com.cydeza.app.ui.negocio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.detalleError
import com.cydeza.app.data.network.NegocioApi
import com.cydeza.app.data.v2.ProfesionalCambiosV2
import com.cydeza.app.data.v2.SeccionEntradaV2
import com.cydeza.app.data.v2.SeccionV2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class NegocioViewModel(
    private val negocioApi: NegocioApi,
) : ViewModel() {

    private val _uiState = MutableStateFlow(NegocioUiState())

    private val secciones = MutableStateFlow<List<SeccionV2>>(emptyList())

    val editorProfesional = MutableStateFlow<ProfesionalEdit?>(null)

    /**
     * Arranca una acción del editor de profesional. `hacer` devuelve si salió bien y, si no,
     * el detalle del error. Al éxito se cierra el editor; al error, el mensaje queda en el editor
     * si está abierto, si no en el aviso general.
     */
    private fun accionProfesional(hacer: suspend () -> Pair<Boolean, String?>) {
        // Has no effect when the editor is closed, since copy only runs on a non-null value.
        editorProfesional.value = editorProfesional.value?.copy(guardando = true, errorPerfil = null)
        viewModelScope.launch {
            // Any exception thrown by the action is reported as a lost connection, not as a server
            // message.
            val (ok, detalle) = runCatching { hacer() }.getOrElse { false to "Sin conexión con el servidor." }
            if (ok) {
                editorProfesional.value = null
                despuesDeCambiarProfesional()
            } else {
                val msg = detalle ?: "No se pudo guardar. Probá de nuevo."
                // The editor may have been closed while the request ran; the error then goes to
                // the general notice so it is not lost.
                if (editorProfesional.value != null) {
                    editorProfesional.value = editorProfesional.value?.copy(guardando = false, confirmandoBaja = false, errorPerfil = msg)
                } else {
                    _uiState.value = _uiState.value.copy(error = msg)
                }
            }
        }
    }

    /** Activa o suspende un profesional del equipo desde el editor. */
    fun cambiarActivoProfesional(id: Int, activo: Boolean) {
        editorProfesional.value = editorProfesional.value?.copy(guardando = true, errorPerfil = null)
        viewModelScope.launch {
            val r = runCatching { negocioApi.editarProfesional(id, ProfesionalCambiosV2(activo = activo)) }.getOrNull()
            if (r?.isSuccessful == true) {
                editorProfesional.value = null
                despuesDeCambiarProfesional()
            } else {
                // With no response (exception), there is nothing to read a detail from, so the
                // generic message is used.
                val msg = r?.let { detalleError(it) } ?: "No se pudo guardar. Probá de nuevo."
                if (editorProfesional.value != null) {
                    editorProfesional.value = editorProfesional.value?.copy(guardando = false, confirmandoSuspension = false, errorPerfil = msg)
                } else {
                    _uiState.value = _uiState.value.copy(error = msg)
                }
            }
        }
    }

    /** Da de alta o actualiza una sección personalizada; al éxito refresca las secciones. */
    fun guardarSeccionCatalogo(id: Int?, nombre: String, explicacion: String, alTerminar: (Boolean) -> Unit) {
        viewModelScope.launch {
            // Name and explanation are trimmed before sending; the result is null on success and
            // an error text otherwise.
            val error = negocioApi.guardarSeccion(id, SeccionEntradaV2(nombre = nombre.trim(), explicacion = explicacion.trim()))
            errorSecciones.value = error
            if (error == null) despuesDeCambiarSecciones()
            alTerminar(error == null)
        }
    }

    /** Sube o baja una sección una posición. Reescribe el par de posiciones de las dos vecinas. */
    fun moverSeccionCatalogo(indice: Int, direccion: Int) {
        val actual = secciones.value
        // An out-of-range index or a move past either end does nothing.
        val seccion = actual.getOrNull(indice) ?: return
        val vecina = actual.getOrNull(indice + direccion) ?: return
        viewModelScope.launch {
            // Si falla la primera, la vecina no se toca.
            var error = negocioApi.guardarSeccion(seccion.id, SeccionEntradaV2(posicion = indice + direccion))
            if (error == null) {
                error = negocioApi.guardarSeccion(vecina.id, SeccionEntradaV2(posicion = indice))
            }
            errorSecciones.value = error
            // Reloads even on failure, so the list shows whatever the server kept if only the
            // first of the two writes went through.
            despuesDeCambiarSecciones()
        }
    }
}
