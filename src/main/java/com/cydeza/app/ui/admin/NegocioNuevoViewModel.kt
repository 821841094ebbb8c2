/*
 * Drives the create-business form: onChange stores each edit and clears any error, and crear
 * checks the fields before sending one creation request through AdminApi. Every outcome goes into
 * the single uiState flow: enviando marks a request in flight, creadoId carries the new id on
 * success, and error holds the message for validation, server or network failures.
 */
package com.cydeza.app.ui.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.detalleError
import com.cydeza.app.data.model.NegocioCrearRequest
import com.cydeza.app.data.network.AdminApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class NegocioNuevoViewModel @Inject constructor(
    private val adminApi: AdminApi,
) : ViewModel() {
    private val _uiState = MutableStateFlow(NuevoNegocioUiState())
    val uiState: StateFlow<NuevoNegocioUiState> = _uiState.asStateFlow()

    fun onChange(form: NuevoNegocioForm) {
        _uiState.value = _uiState.value.copy(form = form, error = null)
    }

    fun crear() {
        val f = _uiState.value.form
        // Whitespace-only text counts as blank, so "  " in any of the five fields stops here
        // without setting enviando or calling the server.
        if (listOf(f.nombre, f.numero, f.username, f.password, f.password2).any { it.isBlank() }) {
            _uiState.value = _uiState.value.copy(error = "Completá todos los campos.")
            return
        }
        _uiState.value = _uiState.value.copy(enviando = true, error = null)
        // The form in f is read before launching, so edits made while sending don't change this
        // request; results merge into the latest state.
        viewModelScope.launch {
            try {
                val res = adminApi.crear(
                    NegocioCrearRequest(
                        nombre = f.nombre.trim(),
                        numero_whatsapp = f.numero.trim(),
                        username = f.username.trim(),
                        password = f.password,
                        password2 = f.password2,
                    ),
                )
                val body = res.body()
                // A success status with a null body is handled as a failure, and detalleError's
                // message is used when it gives one.
                _uiState.value = if (res.isSuccessful && body != null) {
                    _uiState.value.copy(enviando = false, creadoId = body.id)
                } else {
                    _uiState.value.copy(enviando = false, error = detalleError(res) ?: "No se pudo crear el negocio.")
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(enviando = false, error = "Sin conexión con el servidor.")
            }
        }
    }
}
