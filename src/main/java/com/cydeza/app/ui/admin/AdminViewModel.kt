/*
 * Drives the admin panel that reviews business registrations: it loads them from AdminApi, splits
 * them by status, and activates or discards the selected one. All results go into one AdminUiState
 * flow, which the view observes. Each action opens a dialog first, either abrirActivar or
 * abrirDescartar, which stores the target business. The activar or descartar call then acts on
 * that stored target. A successful action also calls cargar again, so the lists refresh.
 */
package com.cydeza.app.ui.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.AuthRepository
import com.cydeza.app.data.TokenStore
import com.cydeza.app.data.detalleError
import com.cydeza.app.data.model.ActivarRequest
import com.cydeza.app.data.model.NegocioPendienteDto
import com.cydeza.app.data.network.AdminApi
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** ViewModel del panel: carga los listados de pendientes y suspendidos y usa el contador de “nuevo”. */
@HiltViewModel
class AdminViewModel @Inject constructor(
    private val adminApi: AdminApi,
    private val tokenStore: TokenStore,
    private val authRepository: AuthRepository,
) : ViewModel() {

    /**
     * Every change replaces the whole state through copy, so fields not named in a change keep
     * their previous values.
     */
    private val _uiState = MutableStateFlow(AdminUiState())
    val uiState: StateFlow<AdminUiState> = _uiState.asStateFlow()

    /**
     * Read from authRepository on each access, so it is not cached here.
     */
    val esSuperadmin: Boolean get() = authRepository.esSuperadmin

    init {
        cargar()
    }

    fun cargar() {
        // Loading starts and any old error is cleared before the request, and every path below
        // resets cargando.
        _uiState.value = _uiState.value.copy(cargando = true, error = null)
        viewModelScope.launch {
            try {
                val response = adminApi.pendientes()
                val todos = response.body()
                // A non-success status or a missing body counts as a failure; the server's detail
                // is used when detalleError finds one.
                if (!response.isSuccessful || todos == null) {
                    _uiState.value = _uiState.value.copy(
                        cargando = false,
                        error = detalleError(response) ?: "No se pudieron cargar los pendientes.",
                    )
                    return@launch
                }
                // Separa pendientes por completar de suspendidos.
                val enRevision = todos.filter { it.estado == "en_revision" }
                // Businesses with any other estado appear in neither list.
                val suspendidos = todos.filter { it.estado == "suspendido" }
                // Marca los pendientes vistos para limpiar el aviso “nuevo”.
                val maxId = enRevision.maxOfOrNull { it.id }
                // The stored watermark only moves forward: with 10 stored, a max of 8 leaves it at
                // 10 and a max of 12 raises it to 12. An empty review list gives a null max and
                // changes nothing.
                if (maxId != null && maxId > tokenStore.ultimoPendienteVisto) {
                    tokenStore.ultimoPendienteVisto = maxId
                }
                _uiState.value = _uiState.value.copy(
                    cargando = false,
                    enRevision = enRevision,
                    suspendidos = suspendidos,
                )
            } catch (e: Exception) {
                // Any thrown exception lands here, including ones that are not network errors, and
                // the lists keep their previous contents.
                _uiState.value = _uiState.value.copy(
                    cargando = false,
                    error = "Sin conexión con el servidor.",
                )
            }
        }
    }

    fun abrirActivar(negocio: NegocioPendienteDto) {
        _uiState.value = _uiState.value.copy(activando = negocio, mensaje = null)
        // Si la lista de planes aún no se trajo, la pide.
        if (_uiState.value.planes.isEmpty()) {
            // A thrown exception, an error status or a null body all leave the plans unchanged.
            viewModelScope.launch {
                // Los planes son opcionales: si falla, el estado queda como está.
                runCatching { adminApi.planes() }
                    .getOrNull()
                    ?.body()
                    ?.let { planes -> _uiState.value = _uiState.value.copy(planes = planes) }
            }
        }
    }

    fun cerrarActivar() {
        _uiState.value = _uiState.value.copy(activando = null)
    }

    /**
     * Pasa el negocio a activo con su tipo y plan.
     * Si [dias] viene, la fecha enviada es hoy más esos días.
     */
    fun activar(esPrueba: Boolean, dias: Int?, planId: Int) {
        // With no business selected the call does nothing, and enviando is never raised.
        val objetivo = _uiState.value.activando ?: return
        _uiState.value = _uiState.value.copy(enviando = true)
        viewModelScope.launch {
            try {
                val body = ActivarRequest(
                    es_prueba = esPrueba,
                    activo_hasta = dias?.let { LocalDate.now().plusDays(it.toLong()).toString() },
                    plan_id = planId,
                )
                val response = adminApi.activar(objetivo.id, body)
                if (response.isSuccessful) {
                    _uiState.value = _uiState.value.copy(
                        enviando = false,
                        activando = null,
                        mensaje = "${objetivo.nombre} quedó activo.",
                    )
                    // Reloading also clears error, and the success message stays until a dialog is
                    // opened again.
                    cargar()
                } else {
                    // On an error status the dialog closes, and the server's reason is shown.
                    _uiState.value = _uiState.value.copy(
                        enviando = false,
                        activando = null,
                        error = detalleError(response) ?: "No se pudo activar.",
                    )
                }
            } catch (e: Exception) {
                // activando is not cleared here, so the dialog stays open for a retry.
                _uiState.value = _uiState.value.copy(
                    enviando = false,
                    error = "Sin conexión con el servidor.",
                )
            }
        }
    }

    fun abrirDescartar(negocio: NegocioPendienteDto) {
        _uiState.value = _uiState.value.copy(descartando = negocio, mensaje = null)
    }

    fun cerrarDescartar() {
        _uiState.value = _uiState.value.copy(descartando = null)
    }

    /** Descarta el registro del negocio elegido y recarga los listados. */
    fun descartar() {
        // With no business chosen, nothing is sent.
        val objetivo = _uiState.value.descartando ?: return
        _uiState.value = _uiState.value.copy(enviando = true)
        viewModelScope.launch {
            try {
                val response = adminApi.descartar(objetivo.id)
                if (response.isSuccessful) {
                    _uiState.value = _uiState.value.copy(
                        enviando = false,
                        descartando = null,
                        mensaje = "Registro «${objetivo.nombre}» descartado.",
                    )
                    cargar()
                } else {
                    _uiState.value = _uiState.value.copy(
                        enviando = false,
                        descartando = null,
                        error = detalleError(response) ?: "No se pudo descartar.",
                    )
                }
            } catch (e: Exception) {
                // descartando is kept, so the confirmation stays open after a connection failure.
                _uiState.value = _uiState.value.copy(
                    enviando = false,
                    error = "Sin conexión con el servidor.",
                )
            }
        }
    }

    /**
     * The UI state is not changed here; logout runs in viewModelScope and stops if the ViewModel
     * is cleared.
     */
    fun logout() { viewModelScope.launch { authRepository.logout() } }
}
