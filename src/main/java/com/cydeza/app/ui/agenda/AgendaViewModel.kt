/*
 * Holds the agenda screen's state and turns each user action into calls on the turnos and agenda
 * APIs. Every change goes through set, which applies a copy-transform to the single AgendaUiState
 * flow the UI observes. Navigation and filter methods change fecha, vista or con and then call
 * cargar, which reloads turnos and bloqueos for the state's rango. Dialogs (cancel, edit,
 * reprogram, new turno, bloqueo) open by storing a value in the state, run one request in
 * viewModelScope, write a mensaje or an error back, and on success call cargar so the list matches
 * the server. Saving an edit and writing the PDF file are handed to AgendaGuardarEdicion and
 * AgendaPdfArchivo, which receive this view model.
 */
package com.cydeza.app.ui.agenda

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.AuthRepository
import com.cydeza.app.data.detalleError
import com.cydeza.app.data.model.BloqueoDto
import com.cydeza.app.data.model.BloqueoRequest
import com.cydeza.app.data.model.ReprogramarRequest
import com.cydeza.app.data.model.SlotDto
import com.cydeza.app.data.model.TurnoDto
import com.cydeza.app.data.model.TurnoNuevoRequest
import com.cydeza.app.data.network.AgendaApi
import com.cydeza.app.data.network.TurnosApi
import com.cydeza.app.data.v2.telefonoONull
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Used by every request in this class that sends a date, so the server always receives the
 * zero-padded year-month-day form.
 */
internal val ISO: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE

/**
 * turnosApi and contexto are internal rather than private, so they are reachable from the rest of
 * the module, not only from this class.
 */
@HiltViewModel
class AgendaViewModel @Inject constructor(
    internal val turnosApi: TurnosApi,
    private val agendaApi: AgendaApi,
    authRepository: AuthRepository,
    @ApplicationContext internal val contexto: Context,
) : ViewModel() {

    /**
     * The permission flags and esDueno are read once, when the view model is built, and are not
     * re-read later.
     */
    private val _uiState = MutableStateFlow(
        AgendaUiState(
            puedeAgregar = authRepository.puede("agregar_turnos_manual"),
            puedeCompletar = authRepository.puede("marcar_turno_completado"),
            esDueno = authRepository.esDueno,
        ),
    )
    val uiState: StateFlow<AgendaUiState> = _uiState.asStateFlow()

    /**
     * Job of the load in flight; cargar cancels it before starting a new one, so only the latest
     * request can write turnos.
     */
    private var carga: Job? = null

    /**
     * The first load starts at once with the default state's period. Professionals and services
     * are fetched one after the other in their own coroutine, and each list is stored as soon as
     * it arrives, so profesionales can appear before servicios.
     */
    init {
        cargar()
        viewModelScope.launch {
            val profs = turnosApi.profesionales()
            set { copy(profesionales = profs) }
            val srv = turnosApi.servicios()
            set { copy(servicios = srv) }
        }
    }

    /** Cambia el filtro "Con" y recarga la agenda del profesional elegido. */
    fun elegirProfesional(nombre: String?) {
        // The filter is stored before cargar runs, because cargar reads con from the state.
        set { copy(con = nombre) }
        cargar()
    }

    /**
     * Read-then-write on the flow's value. The callers here run on viewModelScope's main-thread
     * dispatcher, so these updates do not interleave.
     */
    internal fun set(cambio: AgendaUiState.() -> AgendaUiState) {
        _uiState.value = _uiState.value.cambio()
    }

    /**
     * Only the view changes; fecha stays, so the new period is the day, week or month that
     * contains the same date.
     */
    fun cambiarVista(vista: VistaAgenda) {
        set { copy(vista = vista) }
        cargar()
    }

    /** Muestra el período de [fecha] en la vista indicada. */
    fun irADia(fecha: LocalDate, vista: VistaAgenda = _uiState.value.vista) {
        set { copy(vista = vista, fecha = fecha) }
        cargar()
    }

    /**
     * Steps back one unit of the current view. In MES, going back from the 31st onto a 30-day
     * month lands on the 30th, because java.time clamps to the month's last valid day.
     */
    fun anterior() {
        val actual = _uiState.value.fecha
        val f = when (_uiState.value.vista) {
            VistaAgenda.DIA -> actual.minusDays(1)
            VistaAgenda.SEMANA -> actual.minusWeeks(1)
            VistaAgenda.MES -> actual.minusMonths(1)
        }
        irADia(f)
    }

    /**
     * Mirror of anterior. The same month clamping applies, so from the 31st the next 30-day month
     * gives its 30th.
     */
    fun siguiente() {
        val actual = _uiState.value.fecha
        val f = when (_uiState.value.vista) {
            VistaAgenda.DIA -> actual.plusDays(1)
            VistaAgenda.SEMANA -> actual.plusWeeks(1)
            VistaAgenda.MES -> actual.plusMonths(1)
        }
        irADia(f)
    }

    /**
     * Uses the device clock and default time zone and keeps the current view.
     */
    fun hoy() {
        irADia(LocalDate.now())
    }

    /**
     * Loads turnos and bloqueos for the current state. A failed turnos request sets error;
     * bloqueos never cause an error.
     */
    fun cargar() {
        // The period is taken from the state at call time, before the coroutine starts.
        val (desde, hasta) = _uiState.value.rango
        // error is cleared up front, so a message left by an earlier load disappears while this
        // one runs.
        set { copy(cargando = true, error = null) }
        // The earlier load is cut, so its late answer can't show another period's or professional's turnos.
        carga?.cancel()
        carga = viewModelScope.launch {
            try {
                val desdeIso = desde.format(ISO)
                val hastaIso = hasta.format(ISO)
                val con = _uiState.value.con
                val turnos = turnosApi.listar(desdeIso, hastaIso, con)
                // Los bloqueos son complementarios: si fallan se omiten sin romper la agenda.
                val bloqueos = runCatching { agendaApi.bloqueos() }.getOrNull()
                val lista = turnos.body()
                if (turnos.isSuccessful && lista != null) {
                    // A failed bloqueos call (null) or a response without a body both give an
                    // empty list.
                    set { copy(cargando = false, turnos = lista, bloqueos = bloqueos?.body() ?: emptyList()) }
                } else {
                    set {
                        // detalleError supplies the server's own message when it has one;
                        // otherwise this generic text is shown.
                        copy(cargando = false, error = turnos.detalleError() ?: "No se pudo cargar la agenda.")
                    }
                }
            } catch (e: CancellationException) {
                // kotlinx's CancellationException is an alias of this class, so a load cut by a
                // newer cargar lands here. It is rethrown so the cut load does not write "Sin
                // conexión" over the new one.
                throw e
            } catch (e: Exception) {
                // Any other exception, such as a network failure, ends the spinner with a generic
                // message.
                set { copy(cargando = false, error = "Sin conexión con el servidor.") }
            }
        }
    }

    /**
     * Clears the one-shot success text once the UI has shown it.
     */
    fun limpiarMensaje() = set { copy(mensaje = null) }

    // --- Acciones sobre un turno ---

    fun completar(turno: TurnoDto) = ejecutar(turno.id, "Turno completado.") { turnosApi.completar(turno.id) }

    /** Paso 1 de cancelar: en vez de borrar directo, pide confirmación. */
    fun pedirCancelar(turno: TurnoDto) = set { copy(cancelando = turno) }

    /**
     * Dismissing the confirmation only drops the pending turno; no request is made.
     */
    fun cerrarCancelar() = set { copy(cancelando = null) }

    /** Paso 2 de cancelar: ya confirmado. */
    fun confirmarCancelar() {
        // Without a pending confirmation there is nothing to cancel, so the call does nothing.
        val turno = _uiState.value.cancelando ?: return
        // The dialog is closed before the request, so it does not stay open while the request
        // runs.
        set { copy(cancelando = null) }
        // The message includes the client's contact, because the user is told to notify the client
        // personally.
        ejecutar(turno.id, "Turno cancelado. Avisale vos al cliente (${contacto(turno)}).") {
            turnosApi.cancelar(turno.id)
        }
    }

    /**
     * Shared path for single-turno actions. accionEnCurso marks the row in progress and is always
     * reset, on success, on server error and on exception.
     */
    private fun ejecutar(turnoId: Int, exito: String, accion: suspend () -> Response<TurnoDto>) {
        // The turno id is stored so the UI can mark that row as busy until the request finishes.
        set { copy(accionEnCurso = turnoId) }
        viewModelScope.launch {
            try {
                val resp = accion()
                if (resp.isSuccessful) {
                    set { copy(accionEnCurso = null, mensaje = exito) }
                    // The agenda is reloaded only after success; on failure the list is left as it
                    // was.
                    cargar()
                } else {
                    // A server rejection goes to the screen-wide error field, not to a dialog
                    // error.
                    set { copy(accionEnCurso = null, error = resp.detalleError() ?: "No se pudo actualizar el turno.") }
                }
            } catch (e: Exception) {
                set { copy(accionEnCurso = null, error = "Sin conexión con el servidor.") }
            }
        }
    }

    // --- Editar los datos del turno ---

    fun abrirEditar(turno: TurnoDto) = set { copy(editando = turno, errorEdicion = null) }

    /**
     * Clears the dialog's error as well, so reopening starts without a stale message.
     */
    fun cerrarEditar() = set { copy(editando = null, errorEdicion = null) }

    /**
     * Each argument holds the edited text of one field; lugares defaults to empty.
     */
    fun guardarEdicion(
        nombre: String, telefono: String, lugar: String, notas: String,
        lugares: List<String> = emptyList(),
    ) {
        // With no turno in the editor there is nothing to save.
        val turno = _uiState.value.editando ?: return
        // pagado is true only when the turno's estado is exactly "completado"; it is passed to the
        // save helper.
        val pagado = turno.estado == "completado"
        // The busy flag and the cleared error are set here. The rest of the save runs inside
        // AgendaGuardarEdicion, invoked as a function inside viewModelScope and given this whole
        // view model.
        set { copy(guardandoEdicion = true, errorEdicion = null) }
        // Cliente, quién hace cada servicio, lugar y notas, cada parte sólo si cambió.
        viewModelScope.launch { AgendaGuardarEdicion(this@AgendaViewModel, turno, nombre, telefono, lugar, lugares, pagado, notas)() }
    }

    // --- Agregar/cancelar un servicio suelto ---

    /** Agrega un servicio suelto al turno. */
    fun agregarServicio(servicioId: Int) {
        // Works on the turno open in the editor; with none open it returns.
        val turno = _uiState.value.editando ?: return
        val pagado = turno.estado == "completado"
        set { copy(guardandoEdicion = true, errorEdicion = null) }
        viewModelScope.launch {
            try {
                val resp = turnosApi.agregarServicio(turno.id, servicioId)
                val body = resp.body()
                // The editor is replaced by the turno the server returns, so the added service
                // shows up without closing the dialog.
                if (resp.isSuccessful && body != null) {
                    set {
                        copy(
                            guardandoEdicion = false,
                            editando = body,
                            mensaje = "Servicio sumado al turno.",
                        )
                    }
                    // The agenda is refreshed too, because the turno's services have changed on
                    // the server.
                    cargar()
                } else {
                    set {
                        copy(
                            guardandoEdicion = false,
                            errorEdicion = resp.detalleError() ?: "No se pudo sumar el servicio.",
                        )
                    }
                }
            } catch (e: Exception) {
                // Errors here go to errorEdicion, so they show inside the editor, not on the
                // agenda.
                set { copy(guardandoEdicion = false, errorEdicion = "Sin conexión con el servidor.") }
            }
        }
    }

    /**
     * Cancela el servicio [indice] del desglose del turno.
     */
    fun cancelarServicio(indice: Int) {
        // indice is a position in the open turno's service list, sent to the server as is.
        val turno = _uiState.value.editando ?: return
        set { copy(guardandoEdicion = true, errorEdicion = null) }
        viewModelScope.launch {
            try {
                val resp = turnosApi.cancelarServicio(turno.id, indice)

                val body = resp.body()

                // A success without a body is handled like a failure, because the editor would
                // have no turno to show.
                if (!resp.isSuccessful || body == null) {
                    set {
                        copy(
                            guardandoEdicion = false,
                            errorEdicion = resp.detalleError() ?: "No se pudo cancelar el servicio.",
                        )
                    }
                    return@launch
                }

                // Con más de un servicio en el turno devuelto, el editor sigue abierto; si no, se cierra.
                val turnoActualizado = if (body.servicios.size > 1) body else null

                // For example, if the returned turno still has 2 services, the editor shows it; if
                // it has 1 (or 0), editando becomes null and the editor closes.
                set {
                    copy(
                        guardandoEdicion = false,
                        editando = turnoActualizado,
                        mensaje = "Servicio cancelado.",
                    )
                }

                // Reloaded in both cases, so the agenda reflects the cancelled service.
                cargar()
            } catch (e: Exception) {
                set {
                    copy(
                        guardandoEdicion = false,
                        errorEdicion = "Sin conexión con el servidor.",
                    )
                }
            }
        }
    }

    // --- Reprogramar desde el turno ---

    /** Abre el slot-picker con los horarios del turno entero o de UN servicio suelto. */
    fun abrirReprogramar(turno: TurnoDto, indice: Int? = null, lugar: String? = null) {
        // An explicit lugar wins. Otherwise the lugar of the service at indice is used, and with a
        // null index getOrNull(-1) gives null, so lugarFijo is "". For example,
        // abrirReprogramar(t, 1) takes the second service's lugar.
        val lugarFijo = lugar ?: turno.servicios.getOrNull(indice ?: -1)?.lugar.orEmpty()
        // slots = null means the list is still loading; an empty list means it loaded with no
        // options or failed.
        set {
            copy(
                reprogramando = turno, reprogramandoIndice = indice, reprogramandoLugar = lugarFijo,
                slots = null, errorReprogramar = null,
                // Si se abrió desde un servicio, se cierra el editor del turno.
                editando = if (indice != null) null else editando,
            )
        }
        // The slot request runs after the picker is already open, so the UI can show its loading
        // state.
        viewModelScope.launch {
            try {
                // A blank lugar is sent as null rather than as an empty string.
                val resp = turnosApi.slotsDisponibles(turno.id, indice, lugarFijo.takeIf { ln -> ln.isNotBlank() })

                set {
                    if (resp.isSuccessful) {
                        // A success without a body is shown as no available slots.
                        copy(slots = resp.body() ?: emptyList())
                    } else {
                        copy(slots = emptyList(), errorReprogramar = resp.detalleError() ?: "No se pudieron cargar los horarios.")
                    }
                }
            } catch (e: Exception) {
                set {
                    copy(slots = emptyList(), errorReprogramar = "Sin conexión con el servidor.")
                }
            }
        }
    }

    /**
     * reprogramandoLugar is left as is; the next abrirReprogramar always overwrites it.
     */
    fun cerrarReprogramar() =
        set { copy(reprogramando = null, reprogramandoIndice = null, slots = null, errorReprogramar = null) }

    /** Recarga los slots con otro lugar. */
    fun reprogramarCon(lugar: String) {
        // Reopens the picker for the same turno and service index with the new lugar, which clears
        // the slots and fetches them again.
        val turno = _uiState.value.reprogramando ?: return
        abrirReprogramar(turno, _uiState.value.reprogramandoIndice, lugar)
    }

    /** Confirma el slot: mueve el servicio (o el turno). */
    fun reprogramar(slot: SlotDto) {
        // Turno, index and lugar all come from the open picker, so the move goes to what was just
        // being shown.
        val turno = _uiState.value.reprogramando ?: return
        val indice = _uiState.value.reprogramandoIndice
        val lugar = _uiState.value.reprogramandoLugar
        viewModelScope.launch {
            try {
                // Only slot.valor is sent as the new time; index and lugar say what is moved and
                // where.
                val resp = turnosApi.reprogramar(turno.id, ReprogramarRequest(slot.valor), indice, lugar)
                if (resp.isSuccessful) {
                    // The service's name is used when the index points to an existing service;
                    // otherwise, including for a whole-turno move, the text says "Turno".
                    val movido = indice?.let { turno.servicios.getOrNull(it)?.nombre } ?: "Turno"
                    set {
                        copy(
                            reprogramando = null, reprogramandoIndice = null, slots = null,
                            mensaje = "$movido movido al ${fechaCorta(slot.fecha)} ${slot.hora}. Avisale vos al cliente (${contacto(turno)}).",
                        )
                    }
                    cargar()
                } else {
                    // On failure the picker stays open with its slots, so another time can be
                    // chosen.
                    set { copy(errorReprogramar = resp.detalleError() ?: "No se pudo reprogramar.") }
                }
            } catch (e: Exception) {
                set { copy(errorReprogramar = "Sin conexión con el servidor.") }
            }
        }
    }

    // --- Crear un turno manualmente ---

    fun abrirFormularioNuevo() =
        set {
            // Each opening starts a fresh form, with lugar prefilled from the "Con" filter (""
            // when there is none).
            copy(
                mostrarFormularioNuevo = true,
                nuevoTurno = NuevoTurnoForm(lugar = con.orEmpty()),
                errorFormulario = null,
            )
        }

    /**
     * The form's fields are kept in the state; the next abrirFormularioNuevo replaces them.
     */
    fun cerrarFormularioNuevo() = set { copy(mostrarFormularioNuevo = false) }

    /**
     * Any edit clears the form's error, so the message never refers to values that have since
     * changed.
     */
    fun onNuevoTurnoChange(form: NuevoTurnoForm) = set { copy(nuevoTurno = form, errorFormulario = null) }

    fun crearTurno() {
        val nt = _uiState.value.nuevoTurno
        // These four fields are required. DNI, service and lugar are optional and are sent as null
        // when blank.
        if (nt.nombre.isBlank() || nt.apellido.isBlank() || nt.telefono.isBlank() || nt.hora.isBlank()) {
            set { copy(errorFormulario = "Completá nombre, apellido, teléfono y hora.") }
            return
        }
        // creandoTurno is set only after validation, so a rejected form never shows the busy
        // state.
        set { copy(creandoTurno = true, errorFormulario = null) }
        viewModelScope.launch {
            try {
                // The date is the day in focus when the request is built, not one typed in the
                // form.
                val resp = turnosApi.crear(
                    TurnoNuevoRequest(
                        fecha = _uiState.value.fecha.format(ISO),
                        hora = nt.hora,
                        cliente_nombre = nt.nombre,
                        cliente_apellido = nt.apellido,
                        cliente_telefono = nt.telefono,
                        cliente_dni = nt.dni.takeIf { d -> d.isNotBlank() },
                        servicio = nt.servicio.takeIf { s -> s.isNotBlank() },
                        lugar = nt.lugar.takeIf { l -> l.isNotBlank() },
                        ademas = nt.ademas,
                    ),
                )
                if (resp.isSuccessful) {
                    set {
                        copy(creandoTurno = false, mostrarFormularioNuevo = false, mensaje = "Turno agregado.")
                    }
                    cargar()
                } else {
                    // The form stays open with its data so the user can correct it and retry.
                    set { copy(creandoTurno = false, errorFormulario = resp.detalleError() ?: "No se pudo crear el turno. Revisá los datos.") }
                }
            } catch (e: Exception) {
                set { copy(creandoTurno = false, errorFormulario = "Sin conexión con el servidor.") }
            }
        }
    }

    // --- Bloqueo de período ---

    fun abrirBloqueo() = set {
        // A new bloqueo form covers just the day in focus, from fecha to fecha.
        copy(bloqueo = BloqueoForm(desde = fecha, hasta = fecha), errorBloqueo = null)
    }

    fun cerrarBloqueo() = set { copy(bloqueo = null, errorBloqueo = null) }

    /**
     * Any change drops the listed conflicts, so a changed period has to be checked again before
     * blocking.
     */
    fun onBloqueoChange(form: BloqueoForm) =
        set { copy(bloqueo = form.copy(conflictos = null), errorBloqueo = null) }

    /** Paso 1: ver qué turnos quedan en el período. Si no hay, bloquea directo. */
    fun verificarBloqueo() {
        // With no bloqueo form open there is nothing to check.
        val form = _uiState.value.bloqueo ?: return
        // Equal dates pass, so a single-day block is allowed; only an end date before the start is
        // rejected.
        if (form.hasta.isBefore(form.desde)) {
            set { copy(errorBloqueo = "La fecha de fin debe ser igual o posterior a la de inicio.") }
            return
        }
        viewModelScope.launch {
            try {
                // Asks the server which turnos fall inside the period.
                val resp = agendaApi.conflictos(form.desde.format(ISO), form.hasta.format(ISO))

                val conflictos = resp.body()

                // A missing list is treated like a failure, since there is nothing to judge
                // conflicts by.
                if (!resp.isSuccessful || conflictos == null) {
                    set {
                        copy(
                            errorBloqueo = resp.detalleError() ?: "No se pudo verificar la agenda.",
                        )
                    }
                    return@launch
                }

                // With no turnos in the period the block is created at once, unconfirmed;
                // otherwise the list is stored in the form for the user to act on.
                if (conflictos.isEmpty()) {
                    bloquear(confirmar = false)
                } else {
                    set {
                        copy(
                            bloqueo = form.copy(
                                conflictos = conflictos,
                            ),
                        )
                    }
                }
            } catch (e: Exception) {
                // The form and its conflicts stay as they were; only errorBloqueo changes.
                set {
                    copy(
                        errorBloqueo = "Sin conexión con el servidor.",
                    )
                }
            }
        }
    }

    /** Paso 2: crea el bloqueo del período. */
    fun bloquear(confirmar: Boolean) {
        // confirmar is passed to the server as given; verificarBloqueo calls this with false when
        // no conflicts were found. The motivo is trimmed before sending.
        val form = _uiState.value.bloqueo ?: return
        viewModelScope.launch {
            try {
                val resp = agendaApi.crearBloqueo(
                    BloqueoRequest(form.desde.format(ISO), form.hasta.format(ISO), form.motivo.trim(), confirmar),
                )
                val body = resp.body()
                if (resp.isSuccessful && body != null) {
                    // The server reports how many turnos remain in the period. For example, 3
                    // gives "Quedaron 3 turno(s)…", while 0 gives the other message.
                    val msg = if (body.turnos_en_periodo > 0) {
                        "Período bloqueado. Quedaron ${body.turnos_en_periodo} turno(s) — acordate de avisarles o reprogramarlos."
                    } else {
                        "Período bloqueado. Angela no ofrecerá turnos en esas fechas."
                    }
                    // Setting bloqueo to null closes the dialog; the reload then brings the new
                    // bloqueo into the agenda.
                    set { copy(bloqueo = null, mensaje = msg) }
                    cargar()
                } else {
                    set { copy(errorBloqueo = resp.detalleError() ?: "No se pudo bloquear.") }
                }
            } catch (e: Exception) {
                set { copy(errorBloqueo = "Sin conexión con el servidor.") }
            }
        }
    }

    /** Cancela un turno de los que se listaron como conflicto. */
    fun cancelarConflicto(turno: TurnoDto) {
        // runCatching ignores a failed cancel. The check that follows runs either way, and if no
        // conflicts remain it creates the bloqueo right away.
        viewModelScope.launch {
            runCatching { turnosApi.cancelar(turno.id) }
            // Se vuelve a verificar para reflejar qué quedó y reintentar el bloqueo.
            verificarBloqueo()
        }
    }

    // --- Gestión de bloqueos existentes ---

    fun mostrarBloqueos(mostrar: Boolean) = set { copy(mostrarBloqueos = mostrar) }

    /**
     * Errors here go to the screen-wide error, not to errorBloqueo, since no bloqueo form is
     * involved.
     */
    fun eliminarBloqueo(bloqueo: BloqueoDto) {
        viewModelScope.launch {
            try {
                val resp = agendaApi.eliminarBloqueo(bloqueo.id)
                if (resp.isSuccessful) {
                    set { copy(mensaje = "Bloqueo eliminado.") }
                    cargar()
                } else {
                    set { copy(error = resp.detalleError() ?: "No se pudo eliminar el bloqueo.") }
                }
            } catch (e: Exception) {
                set { copy(error = "Sin conexión con el servidor.") }
            }
        }
    }

    // --- PDF ---

    /** Descarga el PDF y lo deja listo para que la UI lo abra. */
    fun descargarPdf() {
        // Se descarga el día en foco (fecha).
        val dia = _uiState.value.fecha
        // Day and filter are captured before the request, so the file matches what was asked for
        // even if the user navigates meanwhile.
        val con = _uiState.value.con
        viewModelScope.launch {
            try {
                // Only the single day in focus is requested, even in week or month view.
                val resp = agendaApi.pdf(dia.format(ISO), con)
                val body = resp.body()
                // A success without a body is handled like a server error.
                if (!resp.isSuccessful || body == null) {
                    set { copy(error = resp.detalleError() ?: "No se pudo generar el PDF.") }
                    return@launch
                }
                // Writing the file runs on the IO dispatcher; the result comes back to the main
                // thread before it is stored.
                val archivo = withContext(Dispatchers.IO) { AgendaPdfArchivo(this@AgendaViewModel, con, dia, body).descargar() }
                // pdfListo stays set until pdfAbierto() clears it, so the UI opens the file
                // once.
                set { copy(pdfListo = archivo) }
            } catch (e: Exception) {
                // Any exception, including one from writing the file, is shown as this same
                // connection message.
                set { copy(error = "Sin conexión con el servidor.") }
            }
        }
    }

    /**
     * The UI calls this once it has opened the file, so the same PDF is not opened again.
     */
    fun pdfAbierto() = set { copy(pdfListo = null) }

    /**
     * Helpers that do not touch the state. In contacto the phone goes through telefonoONull first
     * and only a non-null result is joined: a name with no usable phone gives just the name, and
     * neither gives "cliente".
     */
    companion object {
        /** Nombre y teléfono del cliente separados por " · ", o "cliente" si no hay datos. */
        fun contacto(turno: TurnoDto): String =
            listOfNotNull(turno.cliente_nombre, turno.cliente_telefono.telefonoONull()).joinToString(" · ").ifBlank { "cliente" }

        /** "2026-05-14" → "14/05"; si falla, la fecha cruda. */
        fun fechaCorta(iso: String): String = runCatching {
            // The pattern "dd/MM" drops the year. Text that does not parse as an ISO date is
            // returned unchanged.
            LocalDate.parse(iso).format(DateTimeFormatter.ofPattern("dd/MM"))
        }.getOrElse { iso }
    }
}
