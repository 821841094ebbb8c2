/*
 * Sends only the sections whose edit differs from the original snapshot, one request at a time,
 * and stops at the first failed response. Each step is a suspend lambda returning
 * Response<NegocioDto>. The last step's body, or a fresh fetch of the business when there is none,
 * goes to aplicarResultadoNegocio. Failures and exceptions clear `guardando` and set an error in
 * the view model's shared state.
 */
package com.cydeza.app.ui.negocio

import com.cydeza.app.data.detalleError
import com.cydeza.app.data.model.NegocioDto
import com.cydeza.app.data.model.ReglasDto
import com.cydeza.app.data.model.ServicioDto

import retrofit2.Response

/** El modo "guardar todo": ejecuta solo los pasos que cambiaron, y se DETIENE al primer error. */
internal suspend fun guardarTodoPasos(
    model: NegocioViewModel,
    st: NegocioUiState,
    o: Edicion,
    servicios: List<ServicioDto>,
    monto: Int,
    horas: Int?,
) {
    try {
        val p = st.personalidad
        // Built once and shared by the personality step and the seña step.
        val reglas = ReglasDto(
            p.pedirSena,
            p.noDarPrecios,
            p.derivarHumano,
            p.temasProhibidos,
            p.preciosVisibles,
            p.modoBorrador,
        )
        // Pasos que cambiaron. Cada uno devuelve su resultado (el último informa el estado final).
        val pasos = buildList<suspend () -> Response<NegocioDto>> {
            if (st.datos != o.datos) add { model.actualizarDatos(st.datos) }
            if (st.horarios != o.horarios) add { model.actualizarHorarios(st) }
            if (st.servicios != o.servicios) add { model.actualizarServicios(servicios) }
            // Any personality change adds actualizarPersonalidad, while instrucciones gets its own
            // request only when that field changed, and that request runs first.
            if (p != o.personalidad) {
                if (p.instrucciones != o.personalidad.instrucciones) add { model.actualizarInstrucciones(p) }
                add { model.actualizarPersonalidad(p, reglas) }
            }
            // Las reglas van antes que la seña.
            if (st.sena != o.sena || p.pedirSena != o.personalidad.pedirSena) add { guardarSena(model, reglas, monto, st) }
            if (st.recordatorios != o.recordatorios) add { guardarRecordatorios(model, st.recordatorios, horas) }
        }
        var ultimo: NegocioDto? = null
        for (paso in pasos) {
            val resp = paso()
            // Later steps are skipped, but earlier successful steps stay saved on the server.
            if (!resp.isSuccessful) {
                model._uiState.value = model._uiState.value.copy(
                    guardando = SeccionGuardando.NINGUNA,
                    error = detalleError(resp) ?: "No se pudo guardar. Revisá los datos e intentá de nuevo.",
                )
                return
            }
            // Overwritten by every step, so a null body from the last step falls back to the
            // reload below.
            ultimo = resp.body()
        }
        // With no changes, pasos is empty, ultimo stays null, and ver() refreshes the state.
        val estado = ultimo ?: model.negocioApi.ver().body()   // sin resultado: recarga el negocio
        model.aplicarResultadoNegocio(estado, true, "No se pudo guardar.")
    } catch (_: Exception) {
        // Catches exceptions from any step and from ver().
        model._uiState.value = model._uiState.value.copy(
            guardando = SeccionGuardando.NINGUNA,
            error = "Sin conexión con el servidor.",
        )
    }
}
