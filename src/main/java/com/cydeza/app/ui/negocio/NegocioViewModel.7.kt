package com.cydeza.app.ui.negocio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.detalleError
import com.cydeza.app.data.network.NegocioApi
import com.cydeza.app.data.v2.ExcepcionV2
import com.cydeza.app.data.v2.ProfesionalV2
import com.cydeza.app.data.v2.RangoV2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class NegocioViewModel(
    private val negocioApi: NegocioApi,
) : ViewModel() {

    private val _uiState = MutableStateFlow(NegocioUiState())

    /** Lista de profesionales del negocio. */
    val profesionales = MutableStateFlow<List<ProfesionalV2>?>(null)

    /** Excepciones de los profesionales. */
    val excepciones = MutableStateFlow<List<ExcepcionV2>?>(null)
    val errorExcepciones = MutableStateFlow<String?>(null)

    /** Tamaño del turno (minutos). */
    val pasoTurnos = MutableStateFlow(30)
    val horasFijas = MutableStateFlow<List<String>?>(null)
    val errorHorasFijas = MutableStateFlow<String?>(null)

    /** Editor de un profesional abierto. */
    private val editorProfesional = MutableStateFlow<ProfesionalEdit?>(null)

    /** Guarda las horas fijas; cada día es un texto con las horas separadas por comas. */
    fun guardarHorasFijas(usar: Boolean) {
        val actuales = horasFijas.value ?: return
        // Si se apaga, se manda cada día vacío. Si no, se leen las horas de cada día.
        val listas = actuales.map { lineas -> if (usar) leerHoras(lineas) else emptyList() }
        // leerHoras gives null for a day it cannot read; the first such day stops the save, and
        // its index names the day from DIAS_SEMANA.
        val malIdx = listas.indexOfFirst { it == null }
        if (malIdx >= 0) {
            errorHorasFijas.value = "${DIAS_SEMANA[malIdx]}: escribí las horas así: 08:15, 09:40, 11:00"
            return
        }
        viewModelScope.launch {
            // The server's error text, or "Guardado" on success, both go to errorHorasFijas; the
            // list is then reloaded from the server in the same comma-joined form, so the fields
            // show what was stored.
            errorHorasFijas.value = negocioApi.guardarHorasFijas(listas.map { it ?: emptyList() }) ?: "Guardado"
            horasFijas.value = negocioApi.horasFijas()?.map { it.joinToString(", ") }
        }
    }

    fun cambiarPasoTurnos(minutos: Int) {
        val anterior = pasoTurnos.value
        // The new step is shown at once and put back to the previous value if the server does not
        // accept it.
        pasoTurnos.value = minutos
        viewModelScope.launch {
            if (!negocioApi.guardarPasoTurnos(minutos)) pasoTurnos.value = anterior
        }
    }

    private fun cargarProfesionales() {
        viewModelScope.launch { profesionales.value = negocioApi.profesionales() }
    }

    fun cargarExcepciones() {
        viewModelScope.launch {
            val r = negocioApi.excepciones()
            // On failure the last loaded exceptions stay on screen and only the error is set.
            if (r != null) excepciones.value = r
            errorExcepciones.value = if (r == null) "No se pudieron cargar las excepciones." else null
            profesionales.value = negocioApi.profesionales()
        }
    }

    /** Borra la excepción de un profesional en una fecha. */
    fun sacarExcepcion(profesionalId: Int, fecha: String) {
        viewModelScope.launch {
            // A thrown call and a failed response both end in an error message; only a success
            // reloads the list.
            val resp = runCatching { negocioApi.borrarDiaEspecial(profesionalId, fecha) }.getOrNull()
            if (resp != null && resp.isSuccessful) cargarExcepciones()
            else errorExcepciones.value = resp?.detalleError() ?: "No se pudo sacar la excepción. Probá de nuevo."
        }
    }

    /** Horario del negocio por día, según lo guardado,
     *  para usarlo de base al crear un profesional. */
    private fun horarioDelNegocio(): List<List<RangoV2>> =
        ORDEN_DIAS.map { dia ->
            val h = _uiState.value.original?.horarios?.get(dia)
            when {
                // A missing or closed day gets no ranges; with tardeActiva the day has a morning
                // and an afternoon range.
                h == null || !h.abierto -> emptyList()
                h.tardeActiva -> listOf(
                    RangoV2(h.apertura, h.cierre),
                    RangoV2(h.tardeApertura, h.tardeCierre),
                )
                else -> listOf(RangoV2(h.apertura, h.cierre))
            }
        }

    /**
     * A new profesional has no id and starts from the business's saved hours.
     */
    fun nuevoProfesional() { editorProfesional.value = ProfesionalEdit(null, "", horario = horarioDelNegocio()) }

}
