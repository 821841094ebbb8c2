package com.cydeza.app.ui.negocio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.model.DocumentoCrearRequest
import com.cydeza.app.data.model.DocumentoDto
import com.cydeza.app.data.network.NegocioApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class NegocioViewModel @Inject constructor(
    private val negocioApi: NegocioApi,
) : ViewModel() {

    private val _uiState = MutableStateFlow(NegocioUiState())
    val uiState: StateFlow<NegocioUiState> = _uiState

    // Texto editable de las horas fijas, un elemento por día
    private val horasFijas = MutableStateFlow<List<String>?>(null)
    private val errorHorasFijas = MutableStateFlow<String?>(null)

    private fun limpiarMensajes() {
        _uiState.value = _uiState.value.copy(error = null, savedMessage = null)
    }

    fun abrirFormularioDocumento() {
        _uiState.value = _uiState.value.copy(mostrarFormularioDocumento = true, documentoNuevo = DocumentoNuevoForm(), error = null)
    }
    fun cerrarFormularioDocumento() {
        _uiState.value = _uiState.value.copy(mostrarFormularioDocumento = false)
    }
    fun onDocumentoNuevoChange(form: DocumentoNuevoForm) {
        _uiState.value = _uiState.value.copy(documentoNuevo = form, error = null)
    }

    fun crearDocumento() {
        val f = _uiState.value.documentoNuevo
        // Validation runs before isLoading is set, so a rejected form never shows the loading
        // state.
        if (f.nombre.isBlank() || f.contenido.isBlank()) {
            _uiState.value = _uiState.value.copy(error = "Completá nombre y contenido.")
            return
        }
        _uiState.value = _uiState.value.copy(isLoading = true, error = null)
        viewModelScope.launch {
            try {
                val resp = negocioApi.crearDocumento(DocumentoCrearRequest(f.nombre, f.contenido))
                val doc = resp.body()
                // A successful response with an empty body is treated as a failure, since there is
                // no document to append.
                if (!resp.isSuccessful || doc == null) {
                    val msg = when (resp.code()) {
                        403 -> "No tenés permiso para agregar documentos."
                        else -> "No se pudo guardar el documento."
                    }
                    _uiState.value = _uiState.value.copy(isLoading = false, error = msg)
                    return@launch
                }
                _uiState.value = _uiState.value.copy(
                    documentos = _uiState.value.documentos + doc,
                    mostrarFormularioDocumento = false,
                    isLoading = false,
                )
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(isLoading = false, error = "Sin conexión con el servidor.")
            }
        }
    }

    fun toggleDocumento(id: Int) = cambiarDocumento(id) { negocioApi.toggleDocumento(id) }

    fun toggleOficial(id: Int) = cambiarDocumento(id) { negocioApi.toggleOficial(id) }

    private fun cambiarDocumento(id: Int, llamada: suspend () -> retrofit2.Response<DocumentoDto>) {
        limpiarMensajes()
        _uiState.value = _uiState.value.copy(accionId = id)
        viewModelScope.launch {
            try {
                val resp = llamada()
                val actualizado = resp.body()
                if (resp.isSuccessful && actualizado != null) {
                    // update is used because the request runs concurrently with other edits;
                    // merging into the latest state keeps changes made while it was in flight.
                    _uiState.update {
                        it.copy(
                            accionId = null,
                            documentos = it.documentos.map { d -> if (d.id == id) actualizado else d },
                        )
                    }
                } else {
                    _uiState.update { it.copy(accionId = null, error = "No se pudo actualizar el documento.") }
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(accionId = null, error = "Sin conexión con el servidor.") }
            }
        }
    }

    fun eliminarDocumento(id: Int) {
        limpiarMensajes()
        _uiState.value = _uiState.value.copy(accionId = id)
        viewModelScope.launch {
            try {
                val resp = negocioApi.eliminarDocumento(id)
                if (resp.isSuccessful) {
                    // Removes the document locally only after the server confirms, so a failed
                    // delete leaves the list intact.
                    _uiState.value = _uiState.value.copy(documentos = _uiState.value.documentos.filter { d -> d.id != id })
                } else {
                    // Delete failures go to errorDocumentos rather than error, unlike the other
                    // document actions.
                    _uiState.value = _uiState.value.copy(errorDocumentos = "No se pudo eliminar el documento.")
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(errorDocumentos = "Sin conexión con el servidor.")
            } finally {
                // accionId is cleared on every path, including exceptions, so the row never stays
                // marked as busy.
                _uiState.value = _uiState.value.copy(accionId = null)
            }
        }
    }

    fun subirPdf(nombre: String, bytes: ByteArray, alTerminar: (String?) -> Unit) {
        // isLoading is set before launching so the UI reflects the upload immediately.
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch { subirPdfCoroutine(nombre, bytes, alTerminar) }
    }

    // ---- Horario de atención (campos por día) ----

    fun cambiarHorasFijas(dia: Int, texto: String) {
        // While horasFijas is still null this is a no-op, and an index outside the list changes
        // nothing.
        horasFijas.value = horasFijas.value?.mapIndexed { i, h -> if (i == dia) texto else h }
        errorHorasFijas.value = null
    }

    /**
     * Parses a day's hours text into sorted, de-duplicated "HH:mm" strings; returns null if any
     * piece is not a valid time. Pieces may be split by spaces, commas or semicolons, so "9
     * 13.30,9:00" gives ["09:00", "13:30"]. Empty or blank text gives an empty list, not null.
     */
    private fun leerHoras(texto: String): List<String>? {
        val partes = texto.split(Regex("[\\s,;]+")).filter { it.isNotBlank() }
        val out = mutableListOf<String>()
        for (parte in partes) {
            // One or two hour digits, optionally followed by ':' or '.' and exactly two minute
            // digits; anything else rejects the whole text.
            val m = Regex("""^(\d{1,2})(?:[:.](\d{2}))?$""").find(parte) ?: return null
            val h = m.groupValues[1].toInt()
            val min = m.groupValues[2].ifEmpty { "0" }.toInt()
            if (h > 23 || min > 59) return null
            out.add("%02d:%02d".format(h, min))
        }
        // Plain string sorting is chronological here only because every entry is zero-padded to
        // the same "HH:mm" width.
        return out.distinct().sorted()
    }
}
