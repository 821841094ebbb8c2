package com.cydeza.app.ui.negocio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.model.DocumentoDto
import com.cydeza.app.data.model.NegocioDto
import com.cydeza.app.data.model.ServicioDto
import com.cydeza.app.data.network.NegocioApi
import com.cydeza.app.data.v2.ListoParaAtenderV2
import com.cydeza.app.data.v2.SeccionV2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Estado de edición por día.
 * Si `extra` es true, el día tiene dos tramos (mañana + tarde).
 */
data class HorarioDiaEdit(
    val abierto: Boolean,
    val apertura: String,
    val cierre: String,
    val extra: Boolean,
    val apertura2: String?,
    val cierre2: String?
)

// Seña editable: monto, plazo y avisos.
data class SenaEdit(
    val monto: String,            // texto (vacío si el monto es 0)
    val plazoHoras: Int,
    val avisoApp: Boolean,
    val avisoWhatsapp: Boolean,
    val avisoNumero: String,
    val horasCambio: Int
)

// Personalidad de Angela editable
data class PersonalidadEdit(
    val tono: String,
    val longitud: String,
    val emojis: String,
    // Reglas de comportamiento.
    val pedirSena: Boolean,
    val noDarPrecios: Boolean,
    val preciosVisibles: Boolean,
    val derivarHumano: Boolean,
    val temasProhibidos: String,
    val modoBorrador: Boolean,
    val notas: String
)

// Recordatorios automáticos previos al turno
data class RecordatoriosEdit(
    val activo: Boolean,
    val horasAntes: String,       // texto
    val mensaje: String
)

// Datos básicos editables
data class DatosEdit(
    val nombre: String,
    val descripcion: String,
    val direccion: String,
    val telefono: String,
    val alias: String,
    val titular: String
)

// ----- Parseo del mapa de horarios (formato del backend) -----

// Orden fijo para armar el mapa (cubre inglés y español).
private val ORDEN_DIAS = listOf(
    "monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday",
    "lunes", "martes", "miercoles", "jueves", "viernes", "sabado", "domingo"
)

/** Parsea un valor del backend a estado editable. Asume formato correcto. */
private fun parsearValorDia(valor: String): HorarioDiaEdit {
    if (valor == "cerrado") {
        // A closed day still carries default hours so that reopening it in the editor starts from
        // 09:00-18:00 instead of empty fields.
        return HorarioDiaEdit(false, "09:00", "18:00", false, null, null)
    }
    /**
     * A value like "09:00-13:00,16:00-20:00" gives two tramos; only the first two are read, so a
     * third range is dropped without notice.
     */
    val tramos = valor.split(",")
    val primero = tramos[0].split("-")
    val tieneExtra = tramos.size > 1
    val segundo = if (tieneExtra) tramos[1].split("-") else emptyList()
    /**
     * Missing parts fall back to 09:00/18:00 and 16:00/20:00, and apertura2/cierre2 always get a
     * value when the day is open, even when extra is false.
     */
    return HorarioDiaEdit(
        abierto = true,
        apertura = primero.getOrElse(0) { "09:00" },
        cierre = primero.getOrElse(1) { "18:00" },
        extra = tieneExtra,
        apertura2 = segundo.getOrNull(0) ?: "16:00",
        cierre2 = segundo.getOrNull(1) ?: "20:00"
    )
}

class NegocioViewModel(private val negocioApi: NegocioApi) : ViewModel() {

    private val _uiState = MutableStateFlow(NegocioUiState())

    val secciones = MutableStateFlow<List<SeccionV2>?>(null)
    val pasoTurnos = MutableStateFlow<Int?>(null)
    val revision = MutableStateFlow<ListoParaAtenderV2?>(null)
    val horasFijas = MutableStateFlow<List<String>?>(null)

    fun cargar() {
        // Only the main coroutine below clears cargando; the other launches update their own flows
        // and never touch the UI state.
        _uiState.value = _uiState.value.copy(cargando = true, error = null)
        cargarProfesionales()
        // These loads run independently, so each flow may fill in at a different time, before or
        // after the main state.
        viewModelScope.launch { secciones.value = negocioApi.secciones() }
        viewModelScope.launch { pasoTurnos.value = negocioApi.pasoTurnos() }
        viewModelScope.launch { revision.value = negocioApi.revision() }
        // Cada grupo de horas se muestra como una sola línea separada por comas.
        viewModelScope.launch { horasFijas.value = negocioApi.horasFijas()?.map { it.joinToString(", ") } }
        viewModelScope.launch {
            try {
                val resp = negocioApi.ver()
                // Documents are requested after ver() on the same coroutine; an exception from
                // either one lands in the catch and is reported as no connection.
                val docsResp = negocioApi.listarDocumentos()
                val negocio = resp.body()
                // Los canales son opcionales: si fallan, se sigue con lista vacía.
                val canales = runCatching { negocioApi.canales().body() }.getOrNull() ?: emptyList()
                if (resp.isSuccessful && negocio != null) {
                    // A failed document list does not fail the screen: it is shown as an empty
                    // list.
                    val documentos = (if (docsResp.isSuccessful) docsResp.body() else null) ?: emptyList()
                    _uiState.value = construirEstadoDesde(negocio, documentos).copy(canales = canales)
                } else if (resp.code() == 403) {
                    _uiState.value = _uiState.value.copy(
                        cargando = false,
                        error = "No tenés permiso para ver la configuración de Angela."
                    )
                } else {
                    _uiState.value = _uiState.value.copy(
                        cargando = false,
                        error = "No se pudo cargar la configuración."
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(cargando = false, error = "Sin conexión con el servidor.")
            }
        }
    }

    private fun construirEstadoDesde(negocio: NegocioDto, documentos: List<DocumentoDto>): NegocioUiState {
        // Every key in ORDEN_DIAS is always present, in both languages, so the map holds 14
        // entries; a day absent from the backend map is shown as closed.
        val horarios = ORDEN_DIAS.associateWith { dia ->
            parsearValorDia(negocio.horarios[dia] ?: "cerrado")
        }
        val datos = DatosEdit(
            negocio.nombre, negocio.descripcion, negocio.direccion,
            negocio.telefono, negocio.alias_pago, negocio.titular_pago
        )
        val sena = SenaEdit(
            if (negocio.sena.monto > 0) negocio.sena.monto.toString() else "",
            negocio.sena.plazo_horas, negocio.sena.aviso_app,
            negocio.sena.aviso_whatsapp, negocio.sena.aviso_numero,
            negocio.sena.horas_cambio
        )
        val servicios: List<ServicioDto> = negocio.servicios
        val personalidad = PersonalidadEdit(
            negocio.personalidad.tono,
            negocio.personalidad.longitud, negocio.personalidad.emojis,
            negocio.personalidad.reglas.pedir_sena,
            negocio.personalidad.reglas.no_dar_precios,
            negocio.personalidad.reglas.precios_visibles,
            negocio.personalidad.reglas.derivar_humano,
            negocio.personalidad.reglas.temas_prohibidos,
            negocio.personalidad.reglas.modo_borrador, negocio.instrucciones_ia
        )
        val recordatorios = RecordatoriosEdit(
            negocio.recordatorios.activo,
            negocio.recordatorios.horas_antes.toString(), negocio.recordatorios.mensaje
        )
        val state = NegocioUiState(
            cargando = false,
            negocio = negocio,
            documentos = documentos,
            datos = datos,
            horariosEditados = horarios,
            servicios = servicios,
            personalidad = personalidad,
            recordatorios = recordatorios,
            sena = sena
        )
        // Se guarda la edición recién cargada como referencia.
        return state.copy(edicionOriginal = edicion(state))
    }

    /**
     * Clears both the error and the success message together, so only one of them is ever left
     * over from a previous action.
     */
    private fun limpiarMensajes() {
        _uiState.value = _uiState.value.copy(error = null, mensajeOk = null)
    }

}

/** Estado de la pantalla Mi negocio. */
data class NegocioUiState(
    val cargando: Boolean = true,
    // Configuración
    val negocio: NegocioDto? = null,
    val documentos: List<DocumentoDto> = emptyList(),
    val cargandoDocumentos: Boolean = false,
    val previewDocId: String? = null,     // documento con previsualización abierta
    // Campos editables
    val datos: DatosEdit? = null,
    val horariosEditados: Map<String, HorarioDiaEdit> = emptyMap(),
    val servicios: List<ServicioDto> = emptyList(),
    val personalidad: PersonalidadEdit? = null,
    val recordatorios: RecordatoriosEdit? = null,
    val sena: SenaEdit? = null,
    val guardando: Boolean = false,
    val mensajeOk: String? = null,
    val error: String? = null,
    val edicionOriginal: Any? = null,
    val canales: List<Any> = emptyList(),
)
