/*
 * Keeps the audit log screen's state: the filtered records fetched from AdminApi, plus the switch
 * and category set that decide what is audited. Construction starts a list load and, separately,
 * reads the audit config. Switch and category changes go through guardarConfig, which passes the
 * reply to aplicarConfig. aplicarConfig is the only place that copies activada and categorias into
 * the state. The list load's Job is kept in carga so that a new load cancels the previous one.
 */
package com.cydeza.app.ui.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.detalleError
import com.cydeza.app.data.network.AdminApi
import com.cydeza.app.data.v2.AuditoriaConfigV2
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Lista el log de auditoría, con filtros por acción y por usuario.
 */
@HiltViewModel
class AuditoriaViewModel @Inject constructor(
    private val adminApi: AdminApi,
) : ViewModel() {

    private val _uiState = MutableStateFlow(AuditoriaUiState())
    val uiState: StateFlow<AuditoriaUiState> = _uiState.asStateFlow()

    /**
     * Job of the list load in flight; cargar cancels it before starting another.
     */
    private var carga: Job? = null

    init {
        cargar()
        // A failed config read passes null, which only clears guardando and keeps the state's
        // defaults.
        viewModelScope.launch { aplicarConfig(runCatching { adminApi.auditoriaConfig().body() }.getOrNull()) }
    }

    /** Prende o apaga la categoría [id]; sin categorías guardadas, parte de todas. */
    fun alternar(id: String, off: Boolean) {
        // Example: with categorias null and off true for one id, the saved list is every id in
        // CATEGORIAS_AUDITORIA except that one. Adding goes through a set, so an id already
        // present is not duplicated.
        val actuales = _uiState.value.categorias ?: CATEGORIAS_AUDITORIA.map { it.first }.toSet()
        guardarConfig(AuditoriaConfigV2(true, (if (off) actuales - id else actuales + id).toList()))
    }

    /** Apaga la auditoría o, si está apagada, la vuelve a prender con todas las categorías. */
    fun activarTodo() = guardarConfig(AuditoriaConfigV2(activada = !_uiState.value.activada))

    private fun guardarConfig(config: AuditoriaConfigV2) {
        _uiState.value = _uiState.value.copy(guardando = true, error = null)
        viewModelScope.launch {
            val resp = runCatching { adminApi.guardarAuditoriaConfig(config) }.getOrNull()
            // After a failure the body is null, so aplicarConfig only clears guardando and the
            // previous settings stay on screen.
            if (resp?.isSuccessful != true) {
                _uiState.value = _uiState.value.copy(error = resp?.detalleError() ?: "No se pudo guardar.")
            }
            aplicarConfig(resp?.body())
        }
    }

    private fun aplicarConfig(config: AuditoriaConfigV2?) {
        _uiState.value = if (config == null) _uiState.value.copy(guardando = false)
        else _uiState.value.copy(guardando = false, activada = config.activada, categorias = config.categorias?.toSet())
    }

    fun onFiltroAccion(accion: String) {
        _uiState.value = _uiState.value.copy(filtroAccion = accion)
        cargar()
    }

    fun onFiltroUsuario(usuario: String) {
        // No reload here: the user filter is sent on the next cargar call, for example when the
        // action filter changes.
        _uiState.value = _uiState.value.copy(filtroUsuario = usuario)
    }

    fun cargar() {
        // Filters are read now, so the request uses the values current at call time.
        val actual = _uiState.value
        _uiState.value = actual.copy(cargando = true, error = null)
        // The earlier load is cut, so its late answer can't show another filter's records.
        carga?.cancel()
        carga = viewModelScope.launch {
            try {
                val resp = adminApi.auditoria(actual.filtroAccion, actual.filtroUsuario.trim())
                val data = resp.body()
                if (resp.isSuccessful && data != null) {
                    _uiState.value = _uiState.value.copy(
                        cargando = false,
                        registros = data.registros,
                        acciones = data.acciones,
                    )
                } else {
                    _uiState.value = _uiState.value.copy(
                        cargando = false,
                        error = resp.detalleError() ?: "No se pudo cargar la auditoría.",
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so a cancelled load ends quietly instead of falling into the catch
                // below and showing the offline error.
                throw e
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    cargando = false,
                    error = "Sin conexión con el servidor.",
                )
            }
        }
    }
}
