/*
 * Loads the admin list of businesses with a general summary and keeps the search text, all in one
 * uiState flow read by the screen. cargar sets the loading flag and fetches once through AdminApi
 * in viewModelScope. It then either replaces resumen and negocios or records an error. onBusqueda
 * only changes busqueda, so filtering happens in NegociosUiState without a new request.
 */
package com.cydeza.app.ui.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.detalleError
import com.cydeza.app.data.network.AdminApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class NegociosViewModel @Inject constructor(
    private val adminApi: AdminApi,
) : ViewModel() {
    private val _uiState = MutableStateFlow(NegociosUiState())
    val uiState: StateFlow<NegociosUiState> = _uiState.asStateFlow()

    fun onBusqueda(texto: String) {
        _uiState.value = _uiState.value.copy(busqueda = texto)
    }

    fun cargar() {
        // Clearing error hides an earlier failure during a retry, while the old list stays in
        // place until new data arrives.
        _uiState.value = _uiState.value.copy(cargando = true, error = null)
        viewModelScope.launch {
            try {
                val res = adminApi.negocios()
                val body = res.body()
                _uiState.value = if (res.isSuccessful && body != null) {
                    _uiState.value.copy(
                        cargando = false,
                        resumen = body.resumen,
                        negocios = body.negocios,
                    )
                } else {
                    _uiState.value.copy(cargando = false, error = detalleError(res) ?: "No se pudieron cargar los negocios.")
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(cargando = false, error = "Sin conexión con el servidor.")
            }
        }
    }
}
