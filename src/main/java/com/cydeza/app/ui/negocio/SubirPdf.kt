/*
 * Uploads a PDF as multipart, sending the trimmed name as a text part and the bytes under
 * "archivo". On success it adds the created document at the front of the state list. It then
 * clears guardandoDocumentoNuevo and reports the error, or null, to the callback.
 */
package com.cydeza.app.ui.negocio

import com.cydeza.app.data.detalleError

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Sube un PDF como documento. */
suspend fun subirPdf(model: NegocioViewModel, nombre: String, bytes: ByteArray, alTerminar: (String?) -> Unit) {
    // Collected here so alTerminar runs once, after the try, on every path.
    var error: String? = null   // el callback se llama FUERA del try
    try {
        val resp = model.negocioApi.crearDocumentoPdf(
            nombre.trim().toRequestBody("text/plain".toMediaType()),
            MultipartBody.Part.createFormData(
                "archivo", "documento",
                bytes.toRequestBody("application/octet-stream".toMediaType()),
            ),
        )
        val doc = resp.body()
        if (resp.isSuccessful && doc != null) {
            // Prepended, so the new document shows first.
            model._uiState.value = model._uiState.value.copy(documentos = listOf(doc) + model._uiState.value.documentos)
        } else {
            error = detalleError(resp) ?: "No se pudo procesar el PDF."
        }
    } catch (e: Exception) {
        error = "Sin conexión con el servidor."
    }
    // Runs after success, failure or exception alike.
    model._uiState.value = model._uiState.value.copy(guardandoDocumentoNuevo = false)
    alTerminar(error)
}
