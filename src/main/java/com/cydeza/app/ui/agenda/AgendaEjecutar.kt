/*
 * Runs one turn action against the server and reports the outcome through the view model's state,
 * reloading the agenda only after success.
 */
package com.cydeza.app.ui.agenda

import com.cydeza.app.data.detalleError
import com.cydeza.app.data.model.TurnoDto
import retrofit2.Response

/** Ejecuta una acción del turno y, si todo sale bien, recarga la agenda. */
internal class AgendaEjecutar(
    private val model: AgendaViewModel,
    private val exito: String,
    private val accion: suspend () -> Response<TurnoDto>,
) {
    suspend operator fun invoke() {
        try {
            val resp = accion()
            if (resp.isSuccessful) {
                model.set { copy(mensaje = exito) }
                // The reload follows the success message so the agenda reflects the action's
                // result.
                model.cargar()
            } else {
                model.set { copy(error = detalleError(resp) ?: "No se pudo completar la acción.") }
            }
        } catch (_: Exception) {
            model.set { copy(error = "Sin conexión con el servidor.") }
        } finally {
            // Runs after success, failure and exception alike, so the in-progress marker is always
            // cleared.
            model.set { copy(accionEnCurso = null) }
        }
    }
}
