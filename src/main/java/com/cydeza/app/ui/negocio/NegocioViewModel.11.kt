package com.cydeza.app.ui.negocio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.detalleError
import com.cydeza.app.data.model.NegocioDto
import com.cydeza.app.data.model.ProbarRequest
import com.cydeza.app.data.network.NegocioApi
import com.cydeza.app.data.v2.ProfesionalV2
import com.cydeza.app.data.v2.SeccionV2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import retrofit2.Response

class NegocioViewModel : ViewModel() {

    private val negocioApi: NegocioApi = RetrofitProvider.negocioApi
    private val _uiState = MutableStateFlow(NegocioUiState())
    private val profesionales = MutableStateFlow<List<ProfesionalV2>>(emptyList())
    private val secciones = MutableStateFlow<List<SeccionV2>>(emptyList())

    /** Borra una sección del catálogo y recarga las secciones. */
    fun borrarSeccionCatalogo(id: Int) {
        viewModelScope.launch {
            errorSecciones.value = negocioApi.borrarSeccion(id)
            despuesDeCambiarSecciones()
        }
    }

    // Recarga las secciones; si no hay una edición en curso, refresca el estado con el
    // negocio actual conservando documentos y canales.
    private suspend fun despuesDeCambiarSecciones() {
        secciones.value = negocioApi.secciones()
        val estado = _uiState.value
        // Skip the rebuild while the user is editing, so unsaved edits are not overwritten by
        // server data.
        if (estado.editando) return
        // If the request throws or returns no body, the current state stays as it is.
        val negocio = runCatching { negocioApi.ver().body() }.getOrNull() ?: return
        // Documents and channels are carried over from the current state, so the rebuild does not
        // drop them.
        _uiState.value = construirEstadoDesde(negocio, estado.documentos).copy(canales = estado.canales)
    }

    // Igual que despuesDeCambiarSecciones, pero recargando los profesionales.
    private suspend fun despuesDeCambiarProfesional() {
        profesionales.value = negocioApi.profesionales()
        val estado = _uiState.value
        if (estado.editando) return
        val negocio = runCatching { negocioApi.ver().body() }.getOrNull() ?: return
        _uiState.value = construirEstadoDesde(negocio, estado.documentos).copy(canales = estado.canales)
    }

    val prueba = MutableStateFlow<List<Pair<String, String>>>(emptyList())   // (rol, texto)
    val probando = MutableStateFlow(false)

    fun probar(mensaje: String) {
        val m = mensaje.trim()
        // Blank or whitespace-only messages are ignored and no request is sent.
        if (m.isEmpty()) return
        // The user's message is appended before the request so it shows at once; the reply is
        // appended later, after it.
        prueba.value = prueba.value + ("vos" to m)
        probando.value = true
        viewModelScope.launch {
            val respuesta = try {
                val r = negocioApi.probar(ProbarRequest(m))
                // Fallback order is the reply text, then the server's error detail, then a fixed
                // message.
                r.body()?.respuesta ?: r.detalleError() ?: "Angela no pudo responder ahora."
            } catch (e: Exception) {
                "Sin conexión con el servidor."
            }
            prueba.value = prueba.value + ("angela" to respuesta)
            probando.value = false
        }
    }

    // ---- Guardado por sección ------------------------------------------

    private fun guardarSeccion(seccion: SeccionGuardando, accion: suspend () -> Response<NegocioDto>) {
        // Marks which section is saving; both result branches reset it to NINGUNA, so the
        // indicator always clears.
        _uiState.value = _uiState.value.copy(guardando = seccion)
        viewModelScope.launch {
            try {
                val r = accion()
                aplicarResultadoNegocio(r.body(), r.isSuccessful, r.detalleError())
            } catch (e: Exception) {
                aplicarResultadoNegocio(null, false, "Sin conexión con el servidor.")
            }
        }
    }

    private fun aplicarResultadoNegocio(negocio: NegocioDto?, exitoso: Boolean, mensajeError: String?) {
        // Success needs a successful status and a body; a successful response with no body goes to
        // the error branch, with whatever detail detalleError gives, possibly null.
        if (exitoso && negocio != null) {
            val estado = construirEstadoDesde(negocio, _uiState.value.documentos)
                .copy(canales = _uiState.value.canales)
            _uiState.value = estado.copy(guardando = SeccionGuardando.NINGUNA, mensaje = "Guardado.")
        } else {
            _uiState.value = _uiState.value.copy(error = mensajeError, guardando = SeccionGuardando.NINGUNA)
        }
    }
}
