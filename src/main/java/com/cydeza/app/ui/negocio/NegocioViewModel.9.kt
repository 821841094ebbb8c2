package com.cydeza.app.ui.negocio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.detalleError
import com.cydeza.app.data.network.NegocioApi
import com.cydeza.app.data.v2.HorarioProfesionalEntradaV2
import com.cydeza.app.data.v2.ProfesionalCambiosV2
import com.cydeza.app.data.v2.ProfesionalV2
import com.cydeza.app.data.v2.RotacionV2
import com.cydeza.app.data.v2.TurnoAfectadoV2
import com.cydeza.app.data.v2.ZONA_POR_DEFECTO
import java.time.DayOfWeek
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NegocioViewModel(
    private val negocioApi: NegocioApi,
) : ViewModel() {

    private val profesionales = MutableStateFlow<List<ProfesionalV2>>(emptyList())
    val editorProfesional = MutableStateFlow<ProfesionalEdit?>(null)
    /** Turnos afectados por el último horario guardado. */
    private var ultimosAfectados: List<TurnoAfectadoV2>? = null

    fun guardarProfesional() {
        val e = editorProfesional.value ?: return
        val nombre = e.nombre.trim()
        if (nombre.isEmpty()) {
            editorProfesional.value = e.copy(error = "Poné el nombre.")
            return
        }
        // The trimmed name is what gets sent; the editor keeps the raw text.
        editorProfesional.value = e.copy(guardando = true, error = null)
        viewModelScope.launch {
            runCatching {
                guardarProfesionalEnApi(e, nombre)
            }.onSuccess { error ->
                val afectados = ultimosAfectados
                // An error message from the API keeps the editor open and skips the refresh.
                if (error != null) editorProfesional.value = editorProfesional.value?.copy(guardando = false, error = error)
                else if (!afectados.isNullOrEmpty()) {
                    // The editor stays open with the affected appointments instead of closing, so
                    // the user can see them.
                    editorProfesional.value = editorProfesional.value?.copy(guardando = false, afectados = afectados)
                    despuesDeCambiarProfesional()
                }
                else { editorProfesional.value = null; despuesDeCambiarProfesional() }
            }.onFailure {
                // Network or other exceptions end up here, after the flag "guardando" has been
                // set.
                editorProfesional.value = editorProfesional.value?.copy(guardando = false, error = "Sin conexión con el servidor.")
            }
        }
    }

    /** Devuelve el mensaje de error, o null si todo se guardó. */
    private suspend fun guardarProfesionalEnApi(e: ProfesionalEdit, nombre: String): String? {
        if (e.id == null) {
            val r = negocioApi.crearProfesional(nombre)
            return if (!r.isSuccessful) detalleError(r) ?: "No se pudo agregar." else null
        }
        val actual = profesionales.value.find { it.id == e.id }
        // Compared as sets, so reordering the same services is not a change; with no cached
        // professional this is false.
        val cambioServicios = actual != null && e.servicios.toSet() != actual.servicios.toSet()
        val cambioTelefono = e.telefono.trim() != (actual?.telefono ?: "")
        // If the professional is not in the cached list, the name always counts as changed and is
        // sent.
        if (actual?.nombre != nombre || cambioServicios || cambioTelefono) {
            negocioApi.editarProfesional(
                e.id,
                ProfesionalCambiosV2(
                    nombre = if (actual?.nombre != nombre) nombre else null,
                    servicios = if (cambioServicios) e.servicios else null,
                    telefono = if (cambioTelefono) e.telefono.trim() else null,
                ),
            ).also { r -> if (!r.isSuccessful) return detalleError(r) ?: "No se pudieron guardar los cambios." }
        }
        // Cleared before any schedule call, so an earlier save's affected appointments are never
        // shown for this one.
        ultimosAfectados = null
        if (e.propio || actual?.horarioPropio == true) {
            // When the professional drops their own schedule, seven empty days are sent so the
            // previous days are cleared.
            val dias = if (e.propio) e.dias ?: emptyList() else List(7) { emptyList() }
            // Monday of the current week in the default zone; with "estaEsA" false the rotation is
            // anchored one week earlier instead.
            val estaEsa = LocalDate.now(ZONA_POR_DEFECTO).with(DayOfWeek.MONDAY)
            val lunes = if (e.estaEsA) estaEsa else estaEsa.minusWeeks(1)
            // La rotación solo aplica con horario propio.
            val rota = e.propio && e.rota
            val horario = negocioApi.guardarHorarioProfesional(
                e.id,
                HorarioProfesionalEntradaV2(
                    propio = e.propio,
                    diasA = dias,
                    rotacion = if (rota) RotacionV2(lunes.toString(), e.diasB) else null,
                    borrarRotacion = rota,
                ),
            )
            // Profile edits above are already saved at this point, so a failure here leaves a
            // partial save.
            if (!horario.isSuccessful) return detalleError(horario) ?: "No se pudo guardar el horario."
            ultimosAfectados = horario.body()?.turnosAfectados
        }
        return null
    }

    fun unirProfesional(id: Int, con: Int) = accionProfesional {
        val r = negocioApi.unirProfesional(id, con)
        r.isSuccessful to detalleError(r)
    }

    fun eliminarProfesional(id: Int) = accionProfesional {
        val r = negocioApi.eliminarProfesional(id)
        r.isSuccessful to detalleError(r)
    }

    private fun accionProfesional(hacer: suspend () -> Pair<Boolean, String?>) {
        viewModelScope.launch {
            runCatching { hacer() }
                .onSuccess { (ok, msg) ->
                    if (ok) despuesDeCambiarProfesional()
                    else profesionales.update { lista -> lista.map { it.copy(error = msg) } }
                }
                .onFailure {
                    profesionales.update { lista -> lista.map { it.copy(error = "Sin conexión con el servidor.") } }
                }
        }
    }

    private suspend fun despuesDeCambiarProfesional() {
        val r = negocioApi.profesionales()
        // On a failed refresh the previous list stays as it was.
        if (r.isSuccessful) profesionales.value = r.body().orEmpty()
    }
}
