package com.cydeza.app.ui.negocio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.core.util.PymeHolder
import com.cydeza.app.data.detalleError
import com.cydeza.app.data.model.CanalNegocioDto
import com.cydeza.app.data.model.DocumentoCrearRequest
import com.cydeza.app.data.model.DocumentoDto
import com.cydeza.app.data.model.NegocioDto
import com.cydeza.app.data.model.ProbarRequest
import com.cydeza.app.data.model.ServicioDto
import com.cydeza.app.data.network.NegocioApi
import com.cydeza.app.data.v2.AvisosEquipoV2
import com.cydeza.app.data.v2.ConfirmacionV2
import com.cydeza.app.data.v2.DiaEspecialEntradaV2
import com.cydeza.app.data.v2.DiasEspecialesV2
import com.cydeza.app.data.v2.ExcepcionV2
import com.cydeza.app.data.v2.HorarioProfesionalEntradaV2
import com.cydeza.app.data.v2.ListoParaAtenderV2
import com.cydeza.app.data.v2.ProfesionalCambiosV2
import com.cydeza.app.data.v2.ProfesionalV2
import com.cydeza.app.data.v2.RangoV2
import com.cydeza.app.data.v2.RotacionV2
import com.cydeza.app.data.v2.SeccionEntradaV2
import com.cydeza.app.data.v2.SeccionV2
import com.cydeza.app.data.v2.TurnoAfectadoV2
import com.cydeza.app.data.v2.ZONA_POR_DEFECTO
import com.cydeza.app.ui.components.SOLO_CALLAR
import com.cydeza.app.ui.support.SupportAccess
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.DayOfWeek
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.Response

/** Claves de los días, en el orden de la semana. */
internal val ORDEN_DIAS = listOf("lunes", "martes", "miercoles", "jueves", "viernes", "sabado", "domingo")

/**
 * Display names in the same order as ORDEN_DIAS, so the same index gives a day's key and its
 * label.
 */
val DIAS_SEMANA = listOf("Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado", "Domingo")

/** De los campos editables de trabajo a una foto comparable. */
fun NegocioUiState.edicion() = Edicion(datos, horarios, servicios, personalidad, recordatorios, sena)

/** Hay cambios si la edición difiere del original. */
fun NegocioUiState.hayCambios(): Boolean = original != null && original != edicion()

// ----- Parseo del mapa de horarios (formato del backend) -----

/** Parsea un valor del backend a estado editable. Asume formato correcto. */
private fun parsearValorDia(valor: String): HorarioDiaEdit {
    if (valor == "cerrado") {
        // A closed day still carries default hours so that reopening it in the editor starts from
        // 09:00-18:00 instead of empty fields.
        return HorarioDiaEdit(false, "09:00", "18:00")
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
     * Missing parts fall back to 09:00/18:00 and 16:00/20:00, and tardeApertura/tardeCierre always
     * get a value when the day is open, even when tardeActiva is false.
     */
    return HorarioDiaEdit(
        abierto = true,
        apertura = primero.getOrElse(0) { "09:00" },
        cierre = primero.getOrElse(1) { "18:00" },
        tardeActiva = tieneExtra,
        tardeApertura = segundo.getOrNull(0) ?: "16:00",
        tardeCierre = segundo.getOrNull(1) ?: "20:00"
    )
}

@HiltViewModel
class NegocioViewModel @Inject constructor(
    internal val negocioApi: NegocioApi,
) : ViewModel() {

    /** Turnos afectados por el último horario guardado. */
    private var ultimosAfectados: List<TurnoAfectadoV2>? = null

    internal val _uiState = MutableStateFlow(NegocioUiState())
    val uiState: StateFlow<NegocioUiState> = _uiState.asStateFlow()

    /** Profesionales del equipo. */
    val profesionales = MutableStateFlow<List<ProfesionalV2>>(emptyList())
    // ── avisos al equipo ──
    val avisosEquipo = MutableStateFlow<AvisosEquipoV2?>(null)
    val confirmacion = MutableStateFlow<ConfirmacionV2?>(null)
    val avisosGuardando = MutableStateFlow(false)
    val avisosMensaje = MutableStateFlow<String?>(null)

    fun cargarAvisos() {
        viewModelScope.launch {
            // A null response leaves the current values untouched instead of clearing them.
            negocioApi.avisosEquipo()?.let { (a, c) ->
                avisosEquipo.value = a
                confirmacion.value = c
            }
        }
    }

    fun guardarAvisos(a: AvisosEquipoV2, c: ConfirmacionV2) {
        // Clears the old message before the request, so the result of this save is not confused
        // with an earlier one.
        avisosGuardando.value = true; avisosMensaje.value = null
        viewModelScope.launch {
            val err = negocioApi.guardarAvisosEquipo(a, c)
            // The local values change only when the server returns no error, so a failed save
            // keeps the last known settings on screen.
            if (err == null) { avisosEquipo.value = a; confirmacion.value = c }
            // A null error becomes the success text, so every finished save sets a message.
            avisosMensaje.value = err ?: "Guardado"
            avisosGuardando.value = false
        }
    }

    // ── cancelaciones por ausencia ──
    val excepciones = MutableStateFlow<List<ExcepcionV2>?>(null)
    val errorExcepciones = MutableStateFlow<String?>(null)

    fun cargarExcepciones() {
        viewModelScope.launch {
            val r = negocioApi.excepciones()
            // On failure the last loaded exceptions stay on screen and only the error is set.
            if (r != null) excepciones.value = r
            errorExcepciones.value = if (r == null) "No se pudieron cargar las excepciones." else null
            profesionales.value = negocioApi.profesionales()
        }
    }

    fun cancelarExcepcion(id: String) {
        viewModelScope.launch { excepciones.value?.find { it.id == id }?.let { negocioApi.borrarDiaEspecial(it.profesionalId, it.fecha) } }
        // Marks the item cancelled locally without waiting for the request, so a failed server
        // call still leaves it shown as cancelled. When the list has not loaded yet it stays null.
        excepciones.value = excepciones.value?.map {
            if (it.id == id) it.copy(cancelada = true) else it
        } ?: excepciones.value
    }

    // ── secciones de las vistas ──
    val secciones = MutableStateFlow<List<SeccionV2>>(emptyList())
    val errorSecciones = MutableStateFlow<String?>(null)
    /** Paso actual del wizard de turnos. null = aún no se sembró. */
    val pasoWizardTurnos = MutableStateFlow<Int?>(null)
    /** Tamaño del turno (minutos). */
    val pasoTurnos = MutableStateFlow<Int?>(null)

    fun avanzarWizardTurnos() {
        // Visto se guarda en el dispositivo: el backend no tiene dónde guardarlo.
        PymeHolder.get()?.let { PymeHolder.wizardTurnosIdFrom(it) }?.let { SupportAccess.markWizardTurnosSeen(it) }
        sembrarPasoTurnos(2)
    }

    /** Salta al final del wizard. */
    fun irATurnos() { sembrarPasoTurnos(3) }

    /**
     * Shows step 0 (the intro) unless the stored seen id equals this pyme's id; in that case it
     * shows the requested step. A null pyme id always gives step 0 and stores nothing, so the
     * intro keeps showing.
     */
    private fun sembrarPasoTurnos(paso: Int) {
        // La primera vez para esta pyme se marca el wizard como visto y se muestra la intro.
        val pymeId = PymeHolder.get()
            ?.let { PymeHolder.wizardTurnosIdFrom(it) }
        val s = SupportAccess.read()
        val yaVisto = s.wizardTurnosSeenPymeId == pymeId && pymeId != null
        if (!yaVisto) {
            if (pymeId != null) SupportAccess.markWizardTurnosSeen(pymeId)
            pasoWizardTurnos.value = 0
        } else {
            pasoWizardTurnos.value = paso
        }
    }

    // ── cierre de días ──
    /** null = sin carga. */
    val revision = MutableStateFlow<ListoParaAtenderV2?>(null)
    /** Horario fijo. */
    val horasFijas = MutableStateFlow<List<String>?>(null)

    val errorHorasFijas = MutableStateFlow<String?>(null)

    // ── agenda: editor de profesional ──
    val editorProfesional = MutableStateFlow<ProfesionalEdit?>(null)

    /**
     * Loading starts on creation, so the screen needs no explicit first call.
     */
    init {
        cargar()
    }

    data class Prueba(
        val id: String,
        val titulo: String,
        val estado: String,
    )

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
        // Every key in ORDEN_DIAS is always present, so the map holds 7 entries; a day absent
        // from the backend map is shown as closed.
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
            horarios = horarios,
            servicios = servicios,
            personalidad = personalidad,
            recordatorios = recordatorios,
            sena = sena
        )
        // Se guarda la edición recién cargada como referencia.
        return state.copy(original = state.edicion())
    }

    /**
     * Clears both the error and the success message together, so only one of them is ever left
     * over from a previous action.
     */
    private fun limpiarMensajes() {
        _uiState.value = _uiState.value.copy(error = null, mensajeExito = null)
    }

    /** Pausa o reactiva a Angela. */
    fun toggleBot() {
        // Old error and success messages are cleared before the request so a stale one is not
        // shown next to the new result.
        limpiarMensajes()
        _uiState.value = _uiState.value.copy(
            guardando = SeccionGuardando.BOT,
        )
        viewModelScope.launch {
            try {
                // Any exception here, including a network failure, lands in the catch below, which
                // clears guardando so the bot section is not stuck saving.
                val response = negocioApi.toggleBot()
                val body = response.body()
                _uiState.value = if (response.isSuccessful && body != null) {
                    // The state is re-read after the suspend call so edits made while waiting are
                    // not overwritten.
                    val current = _uiState.value
                    // Solo se actualiza el estado de pausa del negocio ya cargado.
                    val actualizado = current.negocio?.copy(bot_pausado = body.bot_pausado)
                        ?: body
                    // With no business loaded yet, the response body becomes the business;
                    // otherwise only bot_pausado is taken from it.
                    current.copy(
                        negocio = actualizado,
                        guardando = SeccionGuardando.NINGUNA,
                    )
                } else {
                    _uiState.value.copy(
                        error = "No se pudo pausar o activar a Angela.",
                        guardando = SeccionGuardando.NINGUNA,
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    error = "Sin conexión con el servidor.",
                    guardando = SeccionGuardando.NINGUNA,
                )
            }
        }
    }

    /* Edición de datos del negocio */

    fun editar() {
        _uiState.value = _uiState.value.copy(
            error = null,
            mensajeExito = null,
            editando = true,
        )
    }

    fun cancelarEdicion() {
        val current = _uiState.value
        // Without a loaded business there is nothing to rebuild from, so cancelling does nothing
        // and editing stays on.
        val negocio = current.negocio ?: return
        // Al reconstruir el estado se conservan los canales ya cargados.
        _uiState.value = construirEstadoDesde(negocio, current.documentos).copy(
            canales = current.canales,
        )
    }

    fun cambiarCanal(id: Int) {
        // Se marca qué toggle se está mandando, no solo que hay uno en vuelo.
        _uiState.value = _uiState.value.copy(canalEnCurso = id, error = null)
        viewModelScope.launch {
            // runCatching cubre red caída, host caído y timeout, todos en un lugar.
            val response: Response<List<CanalNegocioDto>>? = runCatching {
                negocioApi.toggleCanal(id)
            }.getOrNull()
            // Read after the call returns, so state changed in the meantime survives; only
            // canalEnCurso, canales and error are replaced.
            val actual = _uiState.value
            _uiState.value = actual.copy(
                canalEnCurso = null,
                // Si algo salió mal, mantener la lista vigente; nunca vaciarla.
                canales = response?.body() ?: actual.canales,
                error = if (response == null || !response.isSuccessful) {
                    "No se pudo cambiar el canal. Probá de nuevo."
                } else null,
            )
        }
    }

    /**
     * Same flow as cambiarCanal: canalEnCurso marks the channel in flight, and on a null or
     * failed response the current channel list is kept.
     */
    fun soloCallar(id: Int) {
        _uiState.value = _uiState.value.copy(canalEnCurso = id, error = null)
        viewModelScope.launch {
            val response = runCatching {
                negocioApi.guardarSilencio(id, SOLO_CALLAR)
            }.getOrNull()
            val actual = _uiState.value
            _uiState.value = actual.copy(
                canalEnCurso = null,
                canales = response?.body() ?: actual.canales,
                error = if (response == null || !response.isSuccessful) {
                    "No se pudo guardar. Probá de nuevo."
                } else null,
            )
        }
    }

    fun onDatosChange(datos: DatosEdit) {
        _uiState.value = _uiState.value.copy(mensajeExito = null, datos = datos)
    }

    fun onHorarioDiaChange(dia: String, valor: HorarioDiaEdit) {
        _uiState.value = _uiState.value.copy(
            mensajeExito = null,
            horarios = _uiState.value.horarios + (dia to valor),
        )
    }

    /** Copia la configuración de horario de un día a otros días. */
    fun copiarHorario(desde: String, destinos: List<String>) {
        // An unknown source day is a no-op, so missing days are never copied as null.
        val origen = _uiState.value.horarios[desde] ?: return
        _uiState.value = _uiState.value.copy(
            horarios = _uiState.value.horarios +
                destinos
                    .filter { it != desde }
                    .associateWith { origen },
        )
    }

    fun agregarServicio() {
        _uiState.value = _uiState.value.copy(
            servicios = _uiState.value.servicios + ServicioDto(nombre = ""),
        )
    }

    fun onServicioChange(index: Int, servicio: ServicioDto) {
        val lista = _uiState.value.servicios.toMutableList()
        // An out-of-range index leaves the list unchanged, though the state is still reassigned
        // with an equal copy.
        if (index in lista.indices) lista[index] = servicio
        _uiState.value = _uiState.value.copy(servicios = lista)
    }

    fun quitarServicio(index: Int) {
        val lista = _uiState.value.servicios.toMutableList()
        // Same bounds check as onServicioChange; an index already removed by a double tap is
        // ignored.
        if (index in lista.indices) lista.removeAt(index)
        _uiState.value = _uiState.value.copy(servicios = lista)
    }

    fun onPersonalidadChange(personalidad: PersonalidadEdit) {
        _uiState.value = _uiState.value.copy(mensajeExito = null, personalidad = personalidad)
    }

    fun onRecordatoriosChange(recordatorios: RecordatoriosEdit) {
        _uiState.value = _uiState.value.copy(mensajeExito = null, recordatorios = recordatorios)
    }

    fun onSenaChange(sena: SenaEdit) {
        _uiState.value = _uiState.value.copy(mensajeExito = null, sena = sena)
    }

    /**
     * Guarda toda la edición pendiente del negocio. Antes valida los lugares de cada servicio, la seña,
     * el aviso por WhatsApp y los recordatorios; si algo falta, muestra el error y no guarda nada.
     */
    fun guardarTodo() {
        // Earlier messages are cleared first, so only the current result is shown.
        limpiarMensajes()
        val s = _uiState.value
        // Without a loaded original there is nothing to compare against, so nothing is saved.
        val original = s.original ?: return
        // Services without a name are dropped before any check and are not saved.
        val servicios = s.servicios.filter { it.nombre.isNotBlank() }
        // Un servicio no puede tener algunos lugares con nombre y otros vacíos.
        val lugaresAMedias = servicios.firstOrNull { dto ->
            dto.lugares.count { it.isNotBlank() } in 1 until dto.capacidad
        }
        // A service passes only when none or all of its places are named; with capacity 3, naming
        // 2 places fails, while naming 0 or 3 passes.
        if (lugaresAMedias != null) {
            _uiState.value = s.copy(
                error = "${lugaresAMedias.nombre}: poné el nombre de cada lugar, o dejalos todos vacíos."
            )
            return
        }
        // Only the digits are kept, so "$ 5.000" becomes 5000; an empty or digit-less amount
        // becomes 0.
        val montoSena = s.sena.monto.filter { it.isDigit() }.toIntOrNull() ?: 0
        if (s.personalidad.pedirSena && (montoSena <= 0 || s.datos.aliasPago.isBlank())) {
            _uiState.value = s.copy(error = "Para pedir seña completá el monto y el alias.")
            return
        }
        // Needs at least 10 digits no matter how they are spaced; "388 400 1122" has exactly 10.
        if (s.sena.avisoWhatsapp && s.sena.avisoNumero.count { it.isDigit() } < 10) {
            _uiState.value = s.copy(
                error = "Poné el WhatsApp para el aviso con código de área (ej.: 388 400 1122)."
            )
            return
        }
        val horasAntes = s.recordatorios.horasAntes.toIntOrNull()
        // 168 hours is one week; a blank or non-numeric value gives null and fails here too.
        if (s.recordatorios.activo && (horasAntes == null || horasAntes !in 1..168)) {
            _uiState.value = s.copy(error = "Recordatorios: poné cuántas horas antes (de 1 a 168).")
            return
        }
        _uiState.value = s.copy(guardando = SeccionGuardando.TODO)
        viewModelScope.launch {
            // Saves the snapshot taken at the start, not whatever the state holds when the
            // coroutine runs.
            guardarTodoPasos(this@NegocioViewModel, s, original, servicios, montoSena, horasAntes)
        }
    }

    /** Convierte el mapa de edición al formato que se guarda: "cerrado" o "apertura-cierre" (+ tarde). */
    internal fun horariosParaGuardar(h: Map<String, HorarioDiaEdit>): Map<String, String> = h.mapValues { (_, v) ->
        when {
            !v.abierto -> "cerrado"
            // A day with an afternoon shift is saved as "09:00-13:00,16:00-20:00".
            v.tardeActiva -> "${v.apertura}-${v.cierre},${v.tardeApertura}-${v.tardeCierre}"
            else -> "${v.apertura}-${v.cierre}"
        }
    }

    /** Abre el panel de importación en blanco. */
    fun abrirImportar() {
        _uiState.value = _uiState.value.copy(importacion = ImportacionUi())
    }

    /** Cierra el lector de servicios sin agregar nada. */
    fun cerrarImportar() {
        _uiState.value = _uiState.value.copy(importacion = null)
    }

    /** Guarda el texto a importar para que el lector lo ordene. */
    fun onImportarTexto(texto: String) {
        val imp = _uiState.value.importacion ?: return
        _uiState.value = _uiState.value.copy(importacion = imp.copy(texto = texto))
    }

    /** Marca o desmarca un servicio leído para que se agregue. */
    fun onImportarElegido(indice: Int, elegido: Boolean) {
        val imp = _uiState.value.importacion ?: return
        val set = if (elegido) imp.elegidos + indice else imp.elegidos - indice
        _uiState.value = _uiState.value.copy(importacion = imp.copy(elegidos = set))
    }

    /** Manda el texto al lector de servicios para ordenarlo y muestra la revisión al llegar. */
    fun leerImportacion() {
        val imp = _uiState.value.importacion ?: return
        val texto = imp.texto.trim()
        // Blank text sends no request.
        if (texto.isEmpty()) return
        _uiState.value = _uiState.value.copy(importacion = imp.copy(leyendo = true, error = null))
        viewModelScope.launch {
            val resp = runCatching { negocioApi.leerImportacion(texto) }.getOrNull()
            val salida = resp?.body()
            val actual = _uiState.value
            val nuevo = if (resp != null && resp.isSuccessful && salida != null) {
                imp.copy(
                    leyendo = false,
                    leido = salida,
                    elegidos = salida.servicios.indices.toSet(), // todos elegidos por defecto
                )
            } else {
                imp.copy(
                    leyendo = false,
                    error = resp?.let { detalleError(it) }
                        ?: "No se pudo leer. Revisá la conexión y probá de nuevo.",
                )
            }
            // The panel is rebuilt from the copy taken before the request, so text edited while
            // loading is replaced; the rest of the screen comes from the current state.
            _uiState.value = actual.copy(importacion = nuevo)
        }
    }

    /**
     * Pasa los servicios elegidos al catálogo (crea o actualiza) y luego recarga la lista.
     */
    fun confirmarImportacion() {
        val imp = _uiState.value.importacion ?: return
        val salida = imp.leido ?: return
        // Selected indices are matched against the list that was read, so an index outside the
        // list adds nothing.
        val elegidos = salida.servicios.filterIndexed { i, _ -> i in imp.elegidos }
        if (elegidos.isEmpty()) return
        _uiState.value = _uiState.value.copy(importacion = imp.copy(leyendo = true, error = null))
        viewModelScope.launch {
            val resp = runCatching { negocioApi.confirmarImportacion(elegidos) }.getOrNull()
            val resultado = resp?.body()
            if (resp == null || !resp.isSuccessful || resultado == null) {
                val mas = resp?.let { detalleError(it) }?.let { " $it" }
                    ?: " Probá de nuevo; si sigue pasando, avisanos."
                _uiState.value = _uiState.value.copy(
                    importacion = imp.copy(leyendo = false, error = "No se pudieron agregar los servicios.$mas")
                )
                return@launch
            }
            // El catálogo cambió: recarga el negocio y la lista.
            val negResp = runCatching { negocioApi.ver() }.getOrNull()
            val negNuevo = negResp?.body()
            val actual = _uiState.value
            _uiState.value = actual.copy(
                negocio = negNuevo ?: actual.negocio,
                servicios = negNuevo?.servicios ?: actual.servicios,
                original = actual.original?.copy(servicios = negNuevo?.servicios ?: actual.servicios),
                importacion = null, // cierra el asistente
                mensajeExito = "Listo: ${resultado.creados} servicio(s) nuevo(s) y ${resultado.actualizados} actualizado(s).",
            )
        }
    }

    fun abrirFormularioDocumento() {
        _uiState.value = _uiState.value.copy(mostrarFormularioDocumento = true, documentoNuevo = DocumentoNuevoForm(), errorDocumentoNuevo = null)
    }
    fun cerrarFormularioDocumento() {
        _uiState.value = _uiState.value.copy(mostrarFormularioDocumento = false)
    }
    fun onDocumentoNuevoChange(form: DocumentoNuevoForm) {
        _uiState.value = _uiState.value.copy(documentoNuevo = form, errorDocumentoNuevo = null)
    }

    fun crearDocumento() {
        val f = _uiState.value.documentoNuevo
        // Validation runs before guardandoDocumentoNuevo is set, so a rejected form never shows
        // the loading state.
        if (f.nombre.isBlank() || f.contenido.isBlank()) {
            _uiState.value = _uiState.value.copy(errorDocumentoNuevo = "Completá nombre y contenido.")
            return
        }
        _uiState.value = _uiState.value.copy(guardandoDocumentoNuevo = true, errorDocumentoNuevo = null)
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
                    _uiState.value = _uiState.value.copy(guardandoDocumentoNuevo = false, errorDocumentoNuevo = msg)
                    return@launch
                }
                _uiState.value = _uiState.value.copy(
                    documentos = _uiState.value.documentos + doc,
                    mostrarFormularioDocumento = false,
                    guardandoDocumentoNuevo = false,
                )
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(guardandoDocumentoNuevo = false, errorDocumentoNuevo = "Sin conexión con el servidor.")
            }
        }
    }

    fun toggleDocumento(id: Int) = cambiarDocumento(id) { negocioApi.toggleDocumento(id) }

    fun toggleOficial(id: Int) = cambiarDocumento(id) { negocioApi.toggleOficial(id) }

    private fun cambiarDocumento(id: Int, llamada: suspend () -> Response<DocumentoDto>) {
        limpiarMensajes()
        _uiState.value = _uiState.value.copy(documentoAccionEnCurso = id)
        viewModelScope.launch {
            try {
                val resp = llamada()
                val actualizado = resp.body()
                if (resp.isSuccessful && actualizado != null) {
                    // update is used because the request runs concurrently with other edits;
                    // merging into the latest state keeps changes made while it was in flight.
                    _uiState.update {
                        it.copy(
                            documentoAccionEnCurso = null,
                            documentos = it.documentos.map { d -> if (d.id == id) actualizado else d },
                        )
                    }
                } else {
                    _uiState.update { it.copy(documentoAccionEnCurso = null, error = "No se pudo actualizar el documento.") }
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(documentoAccionEnCurso = null, error = "Sin conexión con el servidor.") }
            }
        }
    }

    fun eliminarDocumento(id: Int) {
        limpiarMensajes()
        _uiState.value = _uiState.value.copy(documentoAccionEnCurso = id)
        viewModelScope.launch {
            try {
                val resp = negocioApi.eliminarDocumento(id)
                if (resp.isSuccessful) {
                    // Removes the document locally only after the server confirms, so a failed
                    // delete leaves the list intact.
                    _uiState.value = _uiState.value.copy(documentos = _uiState.value.documentos.filter { d -> d.id != id })
                } else {
                    _uiState.value = _uiState.value.copy(error = "No se pudo eliminar el documento.")
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(error = "Sin conexión con el servidor.")
            } finally {
                // documentoAccionEnCurso is cleared on every path, including exceptions, so the
                // row never stays marked as busy.
                _uiState.value = _uiState.value.copy(documentoAccionEnCurso = null)
            }
        }
    }

    fun subirPdf(nombre: String, bytes: ByteArray, alTerminar: (String?) -> Unit) {
        // guardandoDocumentoNuevo is set before launching so the UI reflects the upload
        // immediately.
        _uiState.value = _uiState.value.copy(guardandoDocumentoNuevo = true)
        viewModelScope.launch { com.cydeza.app.ui.negocio.subirPdf(this@NegocioViewModel, nombre, bytes, alTerminar) }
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
    fun nuevoProfesional() { editorProfesional.value = ProfesionalEdit(null, "", dias = horarioDelNegocio()) }

    /**
     * Abre el panel. Carga los servicios que ya sabe y, en paralelo, el
     * horario propio del profesional y sus días especiales.
     *
     * `soloExcepciones`: el panel arranca mostrando solo el calendario de
     * excepciones, sin cargar el horario general semanal.
     */
    fun abrirProfesional(p: ProfesionalV2, soloExcepciones: Boolean = false) {
        val editor = ProfesionalEdit(
            id = p.id,
            nombre = p.nombre, propio = p.horarioPropio,
            dias = if (p.horarioPropio) null else horarioDelNegocio(),
            servicios = p.servicios,
            soloExcepciones = soloExcepciones,
            telefono = p.telefono ?: "",
        )
        editorProfesional.value = editor
        val id = p.id
        cargarEspeciales(id)
        if (p.horarioPropio && !soloExcepciones) {
            viewModelScope.launch {
                // Any failure (exception or empty body) becomes null, so the fields below fall
                // back to the business hours, no rotation and an empty week B.
                val h = runCatching { negocioApi.horarioProfesional(id).body() }.getOrNull()
                // Copies the current value rather than `editor`, so edits made while loading
                // survive. If the panel was closed meanwhile, it stays null.
                editorProfesional.value = editorProfesional.value?.copy(
                    dias = h?.dias ?: horarioDelNegocio(),
                    // Rotación quincenal.
                    rota = h?.rotacion != null,
                    estaEsA = h?.semanaActual != "B",
                    diasB = h?.rotacion?.semanaB ?: List(7) { emptyList() },
                )
            }
        }
    }

    /** Carga la lista de excepciones (el calendario editable). */
    private fun cargarEspeciales(profesionalId: Int) {
        viewModelScope.launch {
            val e = runCatching { negocioApi.diasEspeciales(profesionalId).body() }.getOrNull()
            val actual = editorProfesional.value
            // Drops the result if the panel was closed or switched to another professional while
            // the request was in flight, so a late response never lands on the wrong editor.
            if (actual?.id == profesionalId) {
                editorProfesional.value = actual.copy(especiales = e ?: DiasEspecialesV2())
            }
        }
    }

    /**
     * Guarda una excepción. `fechas` puede traer 1 o N; todas llevan los
     * mismos rangos de horas, y puede haber varios rangos si el día parte
     * en dos (mañana + tarde).
     */
    fun guardarDiasEspeciales(fechas: List<String>, rangos: List<RangoV2>, nota: String) {
        val editor = editorProfesional.value ?: return
        val profesionalId = editor.id ?: return
        // `guardando` is set before the launch and cleared on every outcome below, including
        // exceptions caught by `runCatching`.
        editorProfesional.value = editor.copy(guardando = true, error = null)
        viewModelScope.launch {
            val resp = runCatching {
                negocioApi.guardarDiasEspeciales(
                    profesionalId,
                    DiaEspecialEntradaV2(
                        fechas        = fechas,
                        rangos        = rangos,
                        notaInterna   = nota.trim().ifBlank { null },
                    ),
                )
            }.getOrNull()
            // The value is read again after the request because the user may have edited it
            // meanwhile.
            val otra = editorProfesional.value
            editorProfesional.value = otra?.copy(
                guardando = false,
                especiales = resp?.body() ?: otra.especiales,
                error = if (resp?.isSuccessful == true) null else (resp?.detalleError() ?: "No se pudo guardar la excepción."),
            )
            if (resp?.isSuccessful == true) cargarExcepciones()
        }
    }

    /**
     * Borra la excepción de una fecha. Éxito → toma los especiales de la
     * respuesta y refresca con `cargarExcepciones`. Fallo → mensaje de
     * `detalleError` o uno genérico.
     */
    fun borrarDiaEspecial(fecha: String) {
        val editor = editorProfesional.value ?: return
        val profesionalId = editor.id ?: return
        viewModelScope.launch {
            val resp = runCatching { negocioApi.borrarDiaEspecial(profesionalId, fecha) }.getOrNull()
            if (resp?.isSuccessful == true) {
                editorProfesional.value = editorProfesional.value?.copy(especiales = resp.body())
                cargarExcepciones()
            } else {
                editorProfesional.value = editorProfesional.value?.copy(
                    error = resp?.detalleError() ?: "No se pudo sacar la excepción.",
                )
            }
        }
    }


    /**
     * Any edit clears the last error message.
     */
    fun onProfesionalChange(e: ProfesionalEdit) { editorProfesional.value = e.copy(error = null) }
    fun cerrarProfesional() { editorProfesional.value = null }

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
            val lunesEstaSemana = LocalDate.now(ZONA_POR_DEFECTO).with(DayOfWeek.MONDAY)
            val lunes = if (e.estaEsA) lunesEstaSemana else lunesEstaSemana.minusWeeks(1)
            // La rotación solo aplica con horario propio.
            val rota = e.propio && e.rota
            val horario = negocioApi.guardarHorarioProfesional(
                e.id,
                HorarioProfesionalEntradaV2(
                    propio = e.propio,
                    dias = dias,
                    rotacion = if (rota) RotacionV2(lunes.toString(), e.diasB) else null,
                    rota = rota,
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

    /**
     * Arranca una acción del editor de profesional. `hacer` devuelve si salió bien y, si no,
     * el detalle del error. Al éxito se cierra el editor; al error, el mensaje queda en el editor
     * si está abierto, si no en el aviso general.
     */
    private fun accionProfesional(hacer: suspend () -> Pair<Boolean, String?>) {
        // Has no effect when the editor is closed, since copy only runs on a non-null value.
        editorProfesional.value = editorProfesional.value?.copy(guardando = true, error = null)
        viewModelScope.launch {
            // Any exception thrown by the action is reported as a lost connection, not as a server
            // message.
            val (ok, detalle) = runCatching { hacer() }.getOrElse { false to "Sin conexión con el servidor." }
            if (ok) {
                editorProfesional.value = null
                despuesDeCambiarProfesional()
            } else {
                val msg = detalle ?: "No se pudo guardar. Probá de nuevo."
                // The editor may have been closed while the request ran; the error then goes to
                // the general notice so it is not lost.
                if (editorProfesional.value != null) {
                    editorProfesional.value = editorProfesional.value?.copy(guardando = false, confirmarBorrar = false, error = msg)
                } else {
                    _uiState.value = _uiState.value.copy(error = msg)
                }
            }
        }
    }

    /** Activa o suspende un profesional del equipo desde el editor. */
    fun cambiarActivoProfesional(id: Int, activo: Boolean) {
        editorProfesional.value = editorProfesional.value?.copy(guardando = true, error = null)
        viewModelScope.launch {
            val r = runCatching { negocioApi.editarProfesional(id, ProfesionalCambiosV2(activo = activo)) }.getOrNull()
            if (r?.isSuccessful == true) {
                editorProfesional.value = null
                despuesDeCambiarProfesional()
            } else {
                // With no response (exception), there is nothing to read a detail from, so the
                // generic message is used.
                val msg = r?.let { detalleError(it) } ?: "No se pudo guardar. Probá de nuevo."
                if (editorProfesional.value != null) {
                    editorProfesional.value = editorProfesional.value?.copy(guardando = false, confirmarBaja = false, error = msg)
                } else {
                    _uiState.value = _uiState.value.copy(error = msg)
                }
            }
        }
    }

    /** Da de alta o actualiza una sección personalizada; al éxito refresca las secciones. */
    fun guardarSeccionCatalogo(id: Int?, nombre: String, explicacion: String, alTerminar: (Boolean) -> Unit) {
        viewModelScope.launch {
            // Name and explanation are trimmed before sending; the result is null on success and
            // an error text otherwise.
            val error = negocioApi.guardarSeccion(id, SeccionEntradaV2(nombre = nombre.trim(), explicacion = explicacion.trim()))
            errorSecciones.value = error
            if (error == null) despuesDeCambiarSecciones()
            alTerminar(error == null)
        }
    }

    /** Sube o baja una sección una posición. Reescribe el par de posiciones de las dos vecinas. */
    fun moverSeccionCatalogo(indice: Int, direccion: Int) {
        val actual = secciones.value
        // An out-of-range index or a move past either end does nothing.
        val seccion = actual.getOrNull(indice) ?: return
        val vecina = actual.getOrNull(indice + direccion) ?: return
        viewModelScope.launch {
            // Si falla la primera, la vecina no se toca.
            var error = negocioApi.guardarSeccion(seccion.id, SeccionEntradaV2(posicion = indice + direccion))
            if (error == null) {
                error = negocioApi.guardarSeccion(vecina.id, SeccionEntradaV2(posicion = indice))
            }
            errorSecciones.value = error
            // Reloads even on failure, so the list shows whatever the server kept if only the
            // first of the two writes went through.
            despuesDeCambiarSecciones()
        }
    }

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

    internal fun aplicarResultadoNegocio(negocio: NegocioDto?, exitoso: Boolean, mensajeError: String?) {
        // Success needs a successful status and a body; a successful response with no body goes to
        // the error branch, with whatever detail detalleError gives, possibly null.
        if (exitoso && negocio != null) {
            val estado = construirEstadoDesde(negocio, _uiState.value.documentos)
                .copy(canales = _uiState.value.canales)
            _uiState.value = estado.copy(guardando = SeccionGuardando.NINGUNA, mensajeExito = "Guardado.")
        } else {
            _uiState.value = _uiState.value.copy(error = mensajeError, guardando = SeccionGuardando.NINGUNA)
        }
    }
}
