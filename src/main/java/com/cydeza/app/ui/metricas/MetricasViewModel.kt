/*
 * Loads metricas from DashboardApi for the period held in the UI state and publishes every step
 * through a StateFlow. The first load starts on creation with the default period. cambiarPeriodo
 * stores a new period and reloads, and each load cancels the one still running before it.
 */
package com.cydeza.app.ui.metricas

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cydeza.app.data.network.DashboardApi

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.concurrent.CancellationException
import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Carga las métricas del periodo elegido. */
@HiltViewModel
class MetricasViewModel @Inject constructor(
    private val dashboardApi: DashboardApi
) : ViewModel() {

    private val _uiState = MutableStateFlow(MetricasUiState())
    val uiState: StateFlow<MetricasUiState> = _uiState.asStateFlow()

    private var carga: Job? = null

    init { cargar() }

    fun cambiarPeriodo(periodo: String) {
        _uiState.value = _uiState.value.copy(periodo = periodo)
        cargar()
    }

    fun cargar() {
        // Clears the old error but keeps the last metricas on screen while the new load runs.
        _uiState.value = _uiState.value.copy(cargando = true, error = null)
        // The earlier load is cut, so its late answer can't show another period's metricas.
        carga?.cancel()
        carga = viewModelScope.launch {
            try {
                // Reads periodo when the coroutine runs, so after cambiarPeriodo("mes") the
                // request asks for "mes".
                val r = dashboardApi.metricas(_uiState.value.periodo)
                val m = r.body()
                // A 2xx reply with an empty body falls to the error branch.
                if (r.isSuccessful && m != null) {
                    _uiState.value = _uiState.value.copy(cargando = false, metricas = m)
                } else {
                    _uiState.value = _uiState.value.copy(
                        cargando = false,
                        error = if (r.code() == 403) "No tenés permiso para ver las métricas."
                        else "No se pudieron cargar las métricas."
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling a superseded load ends it quietly instead of setting
                // an error.
                throw e
            } catch (e: Exception) {
                // Any other thrown exception is reported as a connection failure.
                _uiState.value = _uiState.value.copy(cargando = false, error = "Sin conexión con el servidor.")
            }
        }
    }
}
