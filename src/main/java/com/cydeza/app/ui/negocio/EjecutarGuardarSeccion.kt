package com.cydeza.app.ui.negocio

import com.cydeza.app.data.model.NegocioDto
import retrofit2.Response

/** Guarda una sección y aplica la respuesta al negocio; sin conexión, informa el error. */
internal suspend fun NegocioViewModel.ejecutarGuardarSeccion(llamada: suspend () -> Response<NegocioDto>) {
    try {
        val resp = llamada()
        aplicarResultadoNegocio(resp.body(), resp.isSuccessful, "No se pudo guardar. Revisá los datos e intentá de nuevo.")
    } catch (e: Exception) {
        // Only an exception resets guardando here; on a response, aplicarResultadoNegocio receives
        // the body and success flag.
        _uiState.value = _uiState.value.copy(error = "Sin conexión con el servidor.", guardando = SeccionGuardando.NINGUNA)
    }
}
