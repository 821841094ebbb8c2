package com.cydeza.app.ui.negocio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.AuthRepository
import com.cydeza.app.data.network.HistorialApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Exposes the toggle state and the save error as flows.
 */
@HiltViewModel
class ControlNuevosViewModel @Inject constructor(
    private val historialApi: HistorialApi,
    authRepository: AuthRepository,
) : ViewModel() {

    /** Estado del toggle. null = todavía no se leyó del backend. */
    val activo = MutableStateFlow<Boolean?>(null)

    /** Mensaje de error cuando el guardado falla (el toggle vuelve a su valor anterior). */
    val error = MutableStateFlow<String?>(null)

    init {
        // Solo se consulta el backend si el usuario es el dueño; si no, el estado queda en null.
        if (authRepository.esDueno) {
            viewModelScope.launch {
                // A non-owner never triggers this read, so activo stays null for them.
                activo.value = historialApi.controlarNuevos()
            }
        }
    }

    /** Guarda el cambio. Si el backend responde error, vuelve el toggle a su valor anterior. */
    fun cambiar(nuevo: Boolean) {
        // Captured before the optimistic write so a failed save can restore it; may be null if the
        // backend value hasn't loaded yet.
        val anterior = activo.value
        activo.value = nuevo // reflejo inmediato en pantalla
        viewModelScope.launch {
            val ok = historialApi.guardarControlarNuevos(nuevo)
            if (ok) {
                error.value = null
            } else {
                // Rolls back to the value read before the optimistic update; if several changes
                // are in flight, a late failure can overwrite a newer successful value.
                activo.value = anterior
                error.value = "No se pudo guardar. Probá de nuevo."
            }
        }
    }
}
