/*
 * Holds the login form in a StateFlow and turns the Ingresar tap into a call to
 * AuthRepository.login. The outcome is written back into the same state, where LoginScreen
 * observes it.
 */
package com.cydeza.app.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.AuthRepository
import com.cydeza.app.data.LoginResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

data class LoginUiState(
    val usuario: String = "",
    val password: String = "",
    val cargando: Boolean = false,
    val error: String? = null,
    /** No-null = sesión iniciada: true si entra al panel de admin. */
    val entroComoAdmin: Boolean? = null,
)

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val authRepository: AuthRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    fun onUsuario(valor: String) {
        _uiState.value = _uiState.value.copy(usuario = valor, error = null)
    }

    fun onPassword(valor: String) {
        _uiState.value = _uiState.value.copy(password = valor, error = null)
    }

    fun ingresar() {
        val s = _uiState.value
        // The user name must contain a non-space character, while the password is only checked for
        // being empty, so a password made of spaces passes this check.
        if (s.usuario.isBlank() || s.password.isEmpty()) {
            _uiState.value = s.copy(error = "Completá usuario y contraseña.")
            return
        }
        // s is the snapshot read above, so the credentials sent are the ones present at the tap.
        _uiState.value = s.copy(cargando = true, error = null)
        viewModelScope.launch {
            // The result is copied from _uiState.value rather than s, so edits made during the
            // request are kept. On failure, the returned message replaces any cleared error.
            _uiState.value = when (val r = authRepository.login(s.usuario, s.password)) {
                is LoginResult.Ok -> _uiState.value.copy(cargando = false, entroComoAdmin = r.esAdmin)
                is LoginResult.Error -> _uiState.value.copy(cargando = false, error = r.mensaje)
            }
        }
    }
}
