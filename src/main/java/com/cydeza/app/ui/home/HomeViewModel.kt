/*
 * Drives the home screen: it loads the day's summary, decides which setup and linking prompts to
 * show, and applies actions on attention cards. Every result goes into one HomeUiState flow that
 * the UI observes. cargarTurnosHoy fills that state from several API calls. The card actions go
 * through accion, which removes the card at once, restores it on failure and reloads the day on
 * success.
 */
package com.cydeza.app.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.AuthRepository
import com.cydeza.app.data.detalleError
import com.cydeza.app.data.network.NegocioApi
import com.cydeza.app.data.network.TurnosApi
import com.cydeza.app.data.v2.VinculoWhatsappV2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val turnosApi: TurnosApi,
    private val negocioApi: NegocioApi,
    private val authRepository: AuthRepository
) : ViewModel() {

    /**
     * The permission flags are read once, when the view model is built; refreshing permissions
     * later does not update these three fields.
     */
    private val _uiState = MutableStateFlow(
        HomeUiState(
            puedeVerHistorial = authRepository.puede("ver_historial_mensajes"),
            puedeMarcarTurnoCompletado = authRepository.puede("marcar_turno_completado"),
            puedeVerHistorialMensajes = authRepository.puede("ver_historial_mensajes")
        )
    )
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    /**
     * The first load starts right away, and the permission refresh runs alongside it, so the first
     * load checks whatever permissions are known at that moment.
     */
    init {
        cargarTurnosHoy()
        viewModelScope.launch { authRepository.refrescarPermisos() }
    }

    /** Estado del vínculo de WhatsApp del canal; ante cualquier fallo devuelve (null, null). */
    suspend fun vinculo(canalId: Int): Pair<VinculoWhatsappV2?, String?> = runCatching {
        // The body is returned even on an HTTP error, paired with the error detail; only a thrown
        // exception gives (null, null).
        val r = negocioApi.vinculo(canalId)
        r.body() to (if (r.isSuccessful) null else detalleError(r))
    }.getOrElse { null to null }

    /** Código para vincular el canal por teléfono; null si falla. */
    suspend fun codigoVinculo(canalId: Int, telefono: String): String? = runCatching {
        // Gives null both when the call throws and when the response has no body.
        negocioApi.codigoVinculo(canalId, telefono).body()?.codigo
    }.getOrNull()

    /**
     * Loading is set and the old error cleared before the coroutine starts, so the UI changes
     * state immediately.
     */
    fun cargarTurnosHoy() {
        _uiState.value = _uiState.value.copy(cargando = true, errorCarga = null)
        viewModelScope.launch {
            try {
                val response = turnosApi.inicio()
                val body = response.body()
                // ¿Al negocio le faltan servicios o no tiene ningún día abierto?
                val horarioCerrado = if (authRepository.puede("editar_configuracion_bot")) {
                    runCatching { negocioApi.ver().body() }.getOrNull()?.let { n ->
                        val tieneAlgoAbierto = n.horarios.values.any { it != "cerrado" && it.isNotBlank() }
                        n.servicios.isEmpty() || !tieneAlgoAbierto
                    } ?: false
                } else false
                // Primer canal WhatsApp vinculable y activo que todavía no está conectado.
                val canalVinculableId = if (authRepository.puede("editar_configuracion_bot")) {
                    // Only a channel whose conectado flag is exactly false qualifies; a null
                    // conectado is skipped.
                    runCatching { negocioApi.canales().body() }.getOrNull()
                        ?.firstOrNull { it.tipo == "whatsapp" && it.vinculable && it.activo && it.conectado == false }
                        ?.id
                } else null
                // Fin de la prueba gratuita.
                val pruebaVence = negocioApi.pruebaVence()
                _uiState.value = if (response.isSuccessful && body != null) {
                    _uiState.value.copy(
                        cargando = false,
                        inicio = body,
                        horarioCerrado = horarioCerrado,
                        canalVinculableId = canalVinculableId,
                        pruebaVence = pruebaVence
                    )
                } else {
                    _uiState.value.copy(cargando = false, errorCarga = "No se pudo cargar el día.")
                }
            } catch (e: Exception) {
                // This catches exceptions from any call in the block, including the main summary
                // request.
                _uiState.value = _uiState.value.copy(
                    cargando = false,
                    errorCarga = "Sin conexión con el servidor."
                )
            }
        }
    }

    // ── Acciones (sacan la tarjeta del foco y recargan del servidor) ─────────

    fun resolverSena(id: Int, llego: Boolean) =
        accion("t$id") { if (llego) turnosApi.confirmarSena(id).isSuccessful else turnosApi.senaNoLlego(id).isSuccessful }

    /**
     * Each key's prefix ("t", "c", "d") plus the id must equal the clave() of the card to remove,
     * or no card is filtered.
     */
    fun confirmarSinSena(id: Int) = accion("t$id") { turnosApi.confirmarSinSena(id).isSuccessful }

    fun resolverPorConfirmar(id: Int, confirmar: Boolean) =
        accion("t$id") { if (confirmar) turnosApi.confirmarTurno(id) else turnosApi.noSePuede(id) }

    fun marcarTurno(id: Int, vino: Boolean) =
        accion("t$id") { if (vino) turnosApi.completar(id).isSuccessful else turnosApi.ausente(id) }

    fun descartarAviso(clienteId: Int) = accion("c$clienteId") { turnosApi.descartarAviso(clienteId) }

    fun resolverDerivacion(id: Int) = accion("d$id") { turnosApi.cerrarDerivacion(id) }

    /**
     * The previous summary is kept so it can be restored. A null summary stays null, because copy
     * is only applied to a non-null value.
     */
    private fun accion(clave: String, hacer: suspend () -> Boolean) {
        // Optimista: la tarjeta se va al toque; si el servidor falla, se restaura el estado anterior.
        val anterior = _uiState.value.inicio
        val sin = anterior?.copy(atencion = anterior.atencion.filter { it.clave() != clave })
        _uiState.value = _uiState.value.copy(inicio = sin, accionEnCurso = clave, errorAccion = null)
        viewModelScope.launch {
            // An exception from the action counts as a failure, the same as a false result.
            val ok = runCatching { hacer() }.getOrDefault(false)
            _uiState.value = _uiState.value.copy(
                accionEnCurso = null,
                errorAccion = if (ok) null else "No se pudo guardar. Probá de nuevo.",
                // si falló, vuelve el inicio previo a la acción
                inicio = if (ok) _uiState.value.inicio else anterior
            )
            // After a success the whole day is fetched again, so the optimistic removal is
            // replaced with server data.
            if (ok) cargarTurnosHoy()
        }
    }

    fun logout() {
        // Logout runs in the view model scope, so it is cancelled if the view model is cleared
        // first.
        viewModelScope.launch {
            authRepository.logout()
        }
    }
}
