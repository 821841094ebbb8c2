/*
 * Drives the registration screen: form edits land in uiState, and registrar() validates locally
 * before calling the auth repository in viewModelScope, folding its Ok or Error result back into
 * the same state. A separate init coroutine swaps the contact WhatsApp link for the server's value
 * when that call succeeds. Every update copies the current RegistroUiState, so fields not being
 * set keep their values.
 */
package com.cydeza.app.ui.registro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cydeza.app.data.AuthRepository
import com.cydeza.app.data.RegistroResult
import com.cydeza.app.data.model.RegistroRequest
import com.cydeza.app.data.network.AppApi

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RegistroViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val appApi: AppApi,
) : ViewModel() {

    private val _uiState = MutableStateFlow(RegistroUiState())
    val uiState: StateFlow<RegistroUiState> = _uiState.asStateFlow()

    /** Enlace de WhatsApp de contacto (viene de contacto(); el valor inicial es solo respaldo). */
    private val _whatsappUrl = MutableStateFlow(WHATSAPP_ANGELA_RESPALDO)
    val whatsappUrl: StateFlow<String> = _whatsappUrl.asStateFlow()

    init {
        viewModelScope.launch {
            // An exception, a null body or a null whatsapp_url all leave the fallback link in
            // place.
            runCatching { appApi.contacto().body()?.whatsapp_url }
                .getOrNull()?.let { _whatsappUrl.value = it }
        }
    }

    fun onFormChange(form: RegistroForm) {
        // Clearing error on each edit hides a validation or server message as soon as the user
        // types again.
        _uiState.value = _uiState.value.copy(form = form, error = null)
    }

    /** Valida y envía el registro. La contraseña no se toca después de esto. */
    fun registrar() {
        val f = _uiState.value.form
        // isBlank also rejects whitespace-only input, so a name of "  " fails here.
        val campos = listOf(f.nombre, f.email, f.whatsapp, f.username, f.password, f.password2)
        if (campos.any { it.isBlank() }) {
            _uiState.value = _uiState.value.copy(error = "Completá todos los campos.")
            return
        }
        // Passwords are compared and sent untrimmed, unlike the other fields.
        if (f.password != f.password2) {
            _uiState.value = _uiState.value.copy(error = "Las contraseñas no coinciden.")
            return
        }

        // enviando stays true until the repository returns.
        _uiState.value = _uiState.value.copy(enviando = true, error = null)
        viewModelScope.launch {
            // f is the snapshot taken before launch, so edits made during the request don't change
            // what is sent.
            val resultado = authRepository.registro(
                RegistroRequest(
                    nombre = f.nombre.trim(),
                    email = f.email.trim(),
                    telefono = f.whatsapp.trim(),
                    username = f.username.trim(),
                    password = f.password, // ⚠️ nunca se loguea, solo va al backend
                    password2 = f.password2,
                ),
            )
            // Copying the current value rather than the earlier snapshot keeps form edits made
            // while the request was running.
            _uiState.value = when (resultado) {
                is RegistroResult.Ok -> _uiState.value.copy(
                    enviando = false,
                    mensajeExito = resultado.mensaje,
                )
                is RegistroResult.Error -> _uiState.value.copy(
                    enviando = false,
                    error = resultado.mensaje,
                )
            }
        }
    }
}

/** Número de WhatsApp de respaldo (formato wa.me). */
const val WHATSAPP_ANGELA_RESPALDO = "https://wa.me/5490000000000"
