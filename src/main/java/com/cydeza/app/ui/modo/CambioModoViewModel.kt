/*
 * Runs the admin's mode change through AuthRepository, one request at a time, and reports progress
 * and failure in a StateFlow.
 */
package com.cydeza.app.ui.modo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cydeza.app.data.AuthRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Lógica del selector de modos del admin. */
@HiltViewModel
class CambioModoViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(CambioModoUiState())
    val uiState: StateFlow<CambioModoUiState> = _uiState.asStateFlow()

    /** Solo quien puede alternar de modo usa el selector. */
    val disponible: Boolean get() = authRepository.puedeAlternarModo

    fun cambiar(modo: String, onListo: () -> Unit) {
        // A second call while a change is running is ignored, along with its onListo.
        if (_uiState.value.cambiando) return
        // Replacing the whole state also drops the previous error.
        _uiState.value = CambioModoUiState(cambiando = true)
        viewModelScope.launch {
            val error = authRepository.cambiarModo(modo)
            _uiState.value = CambioModoUiState(cambiando = false, error = error)
            // cambiarModo returns null on success, and onListo runs only then, after the state is
            // updated.
            if (error == null) onListo()
        }
    }
}
