package com.cydeza.app.ui.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Cambio de contraseña. */
@HiltViewModel
class CambiarPasswordViewModel @Inject constructor(
    private val authRepository: AuthRepository,
) : ViewModel() {

    private val _estado = MutableStateFlow(Carga<Unit>(false))
    val estado: StateFlow<Carga<Unit>> = _estado.asStateFlow()

    /** Llama al repo. `mensaje` lleva un OK de éxito; `error` el motivo al fallar. */
    fun cambiar(actual: String, nueva: String, nueva2: String) {
        // Marks the state as sending before the request and clears any earlier mensaje or error.
        _estado.value = Carga(cargando = false, enviando = true)
        viewModelScope.launch {
            // A null result means success; any other value is the failure reason, shown as-is
            // through error.
            val err = authRepository.cambiarPassword(actual, nueva, nueva2)
            _estado.value =
                if (err == null) Carga(false, mensaje = "Contraseña actualizada.") else Carga(false, error = err)
        }
    }
}
