package com.cydeza.app.ui.historial

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.network.HistorialApi
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/** Modo "mensajes": solo clientes con mensajes. */
const val MODO_MENSAJES = "mensajes"
/** Modo "personas": lista de personas ordenada por nombre. */
const val MODO_PERSONAS = "personas"

@HiltViewModel
class HistorialViewModel @Inject constructor(
    private val historialApi: HistorialApi,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val modo: String = savedStateHandle["modo"] ?: MODO_MENSAJES
    private val _uiState = MutableStateFlow(
        HistorialUiState(modo = modo, ver = if (modo == MODO_PERSONAS) "cliente" else "todos")
    )
    val uiState: StateFlow<HistorialUiState> = _uiState.asStateFlow()

    private var carga: Job? = null

    init { cargar() }

    fun onQueryChange(value: String) {
        _uiState.value = _uiState.value.copy(query = value)
        cargar()
    }

    /** Cambia la pestaña elegida y, si cambió, vacía la lista y recarga. */
    fun onVer(ver: String) {
        if (ver == _uiState.value.ver) return
        // The list is emptied so rows from the previous tab are not shown under the new one while
        // loading.
        _uiState.value = _uiState.value.copy(ver = ver, clientes = emptyList())
        cargar()
    }

    /**
     * Crea una persona. Al terminar avisa con (id o null, mensaje).
     * Si salió bien, recarga la lista.
     */
    fun crearPersona(
        nombre: String,
        telefono: String,
        dni: String,
        email: String,
        tipo: String,
        alTerminar: (Int?, String?) -> Unit,
    ) {
        viewModelScope.launch {
            val (id, msg) = historialApi.crearPersona(nombre, telefono, dni, email, tipo)
            // This job is not held in carga, so a later load does not cancel the creation; the
            // list reloads before the callback runs.
            if (id != null) cargar()
            alTerminar(id, msg)
        }
    }

    fun cargar() {
        _uiState.value = _uiState.value.copy(cargando = true)
        // Cortá la carga anterior: evita una respuesta vieja pisando una nueva.
        carga?.cancel()
        // Snapshot taken after setting cargando, so this request uses the query and tab current at
        // call time, even if they change while it runs.
        val estado = _uiState.value
        // Solo las pestañas de rol filtran por rol; las demás van sin rol.
        val rol = when (estado.ver) {
            "cliente", "equipo", "otro" -> estado.ver
            else -> null
        }
        // Only "mensajes" mode asks for clients with messages.
        val soloConMensajes = modo == MODO_MENSAJES
        val esperan = if (estado.ver == "esperan") "esperan" else null
        // Modo "personas": orden por nombre.
        val orden = if (modo == MODO_PERSONAS) "nombre" else null
        carga = viewModelScope.launch {
            try {
                // Tiempo máximo de 30 s; cualquier otro error cuenta como falta de conexión.
                val r = withTimeout(30_000L) {
                    historialApi.listarClientes(
                        q = estado.query, tipo = rol, conMensajes = soloConMensajes,
                        filtro = esperan, orden = orden,
                    )
                }
                val cuerpo = r.body()
                if (r.isSuccessful && cuerpo != null) {
                    // Copies the current state, not the snapshot, so edits made while waiting are
                    // kept; an earlier load's error is cleared.
                    _uiState.value = _uiState.value.copy(clientes = cuerpo, cargando = false, error = null)
                } else {
                    _uiState.value = _uiState.value.copy(cargando = false, error = "No se pudo cargar la lista.")
                }
            } catch (e: TimeoutCancellationException) {
                _uiState.value = _uiState.value.copy(cargando = false, error = "Tardó demasiado en cargar. Probá de nuevo.")
            } catch (e: CancellationException) {
                // Rethrown so that a load cut short by a newer cargar() leaves no error and no
                // state change; the newer job owns the state.
                throw e
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(cargando = false, error = "Sin conexión con el servidor.")
            }
        }
    }
}
