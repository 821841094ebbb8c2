package com.cydeza.app.ui.negocio

import com.cydeza.app.data.model.DocumentoDto
import retrofit2.Response

/** Ejecuta una llamada sobre un documento y lo reemplaza en la lista con la respuesta. */
internal suspend fun NegocioViewModel.aplicarCambioDocumento(
    llamada: suspend () -> Response<DocumentoDto>,
    id: Int
) {
    try {
        val resp = llamada()
        val docNuevo = resp.body()
        // A successful response with an empty body counts as a failure; only a non-null document
        // replaces the entry whose id matches.
        if (resp.isSuccessful && docNuevo != null) {
            _uiState.value = _uiState.value.copy(
                documentos = _uiState.value.documentos.map { if (it.id == id) docNuevo else it }
            )
        } else {
            _uiState.value = _uiState.value.copy(error = "No se pudo actualizar el documento.")
        }
    } catch (e: Exception) {
        _uiState.value = _uiState.value.copy(error = "Sin conexión con el servidor.")
    } finally {
        // The finally clears documentoAccionEnCurso on success, server error and exception alike, so the
        // document never stays marked as loading.
        _uiState.value = _uiState.value.copy(documentoAccionEnCurso = null)
    }
}
