/*
 * Holds the WhatsApp alert settings screen's state in one StateFlow and talks to AdminApi for it.
 * Loading starts on construction, the screen edits the settings locally through actualizar, then
 * guardar sends them and probarEnvio asks the server for a test alert. Each call sets its own busy
 * flag before launching and clears it when the answer arrives. The answer leaves either a config,
 * a success mensaje or an error text, with a fixed fallback text when the server gives no detail.
 */
package com.cydeza.app.ui.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.detalleError
import com.cydeza.app.data.network.AdminApi
import com.cydeza.app.data.v2.AlertasConfigEntradaV2
import com.cydeza.app.data.v2.AlertasConfigV2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Estado y lógica de la pantalla de alertas. Carga/guarda/prueba la configuración
 * de los avisos por WhatsApp.
 */
@HiltViewModel
class AlertasViewModel @Inject constructor(
    private val adminApi: AdminApi,
) : ViewModel() {

    /**
     * Every method replaces the state through copy, so fields it does not touch keep their values.
     */
    private val _uiState = MutableStateFlow(AlertasUiState())
    val uiState: StateFlow<AlertasUiState> = _uiState.asStateFlow()

    init {
        cargar()
    }

    fun cargar() {
        _uiState.value = _uiState.value.copy(cargando = true, error = null)
        viewModelScope.launch {
            // runCatching turns a thrown network error into a null response, which the else branch
            // reports with the offline text.
            val resp = runCatching { adminApi.alertasConfig() }.getOrNull()
            val config = resp?.body()
            if (resp?.isSuccessful == true && config != null) {
                _uiState.value = _uiState.value.copy(cargando = false, config = config)
            } else {
                val mensaje = resp?.detalleError() ?: "Sin conexión. Probá de nuevo."
                _uiState.value = _uiState.value.copy(cargando = false, error = mensaje)
            }
        }
    }

    fun actualizar(cambio: AlertasConfigV2.() -> AlertasConfigV2) {
        // The lambda gets the current config as its receiver and returns the replacement; nothing
        // is sent until guardar.
        _uiState.value = _uiState.value.copy(config = _uiState.value.config.cambio(), error = null, mensaje = null)
    }

    fun guardar() {
        // Read before launching, so edits made while the request is pending are not part of this
        // save.
        val config = _uiState.value.config
        _uiState.value = _uiState.value.copy(guardando = true, error = null, mensaje = null)
        viewModelScope.launch {
            val resp = runCatching {
                adminApi.guardarAlertasConfig(
                    AlertasConfigEntradaV2(
                        config.numero,
                        config.negocioId,
                        config.resumenHora,
                        config.auditorActivo,
                        config.auditorModelo,
                        config.activo,
                        config.destinatarios,
                        config.remitente,
                        config.sinAtencionMinutos,
                    ),
                )
            }.getOrNull()
            val guardada = resp?.body()
            when {
                // On success the config returned by the server replaces the local one.
                resp?.isSuccessful == true && guardada != null ->
                    _uiState.value = _uiState.value.copy(
                        config = guardada, guardando = false, mensaje = "Guardado.",
                    )
                else -> _uiState.value = _uiState.value.copy(
                    guardando = false, error = resp?.detalleError() ?: "No se pudo guardar.",
                )
            }
        }
    }

    fun probarEnvio() {
        // Its own busy flag: a test send can run while a save is still in progress.
        _uiState.value = _uiState.value.copy(probando = true, error = null, mensaje = null)
        viewModelScope.launch {
            val resultado = runCatching { adminApi.probarAlertas().body() }.getOrNull()
            // A thrown error or a missing body leaves resultado null, which shows the fallback
            // text. A body with enviada false shows its motivo when present.
            val mandada = resultado?.enviada == true
            _uiState.value = _uiState.value.copy(
                probando = false,
                mensaje = if (mandada) "Te mandamos una alerta de prueba." else null,
                error = if (mandada) null else (resultado?.motivo ?: "No salió: revisá el número y el WhatsApp."),
            )
        }
    }
}
