package com.cydeza.app.ui.historial

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.network.HistorialApi
import com.cydeza.app.data.v2.ClienteV2
import com.cydeza.app.data.v2.TurnoV2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Estado de la ficha; `mensaje` es el error del último guardado o borrado. */
data class FichaUiState(
    val cargando: Boolean = true,
    val cliente: ClienteV2? = null,
    val turnos: List<TurnoV2>? = null,
    val guardando: Boolean = false,
    val mensaje: String? = null,
)

/** La ficha de una persona (ruta "persona/{id}", un Int): sus datos, sus turnos, editarla y borrarla. */
@HiltViewModel
class FichaViewModel @Inject constructor(
    private val historialApi: HistorialApi,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val clienteId: Int = checkNotNull(savedStateHandle["id"])

    private val _uiState = MutableStateFlow(FichaUiState())
    val uiState: StateFlow<FichaUiState> = _uiState.asStateFlow()

    init { cargar() }

    fun cargar() {
        _uiState.value = _uiState.value.copy(cargando = true)
        viewModelScope.launch {
            val cliente = historialApi.cliente(clienteId)
            val turnos = historialApi.turnosDe(clienteId)
            _uiState.value = _uiState.value.copy(cargando = false, cliente = cliente, turnos = turnos)
        }
    }

    fun guardarCliente(nombre: String, telefono: String, dni: String, alTerminar: (Boolean) -> Unit) {
        _uiState.value = _uiState.value.copy(guardando = true, mensaje = null)
        viewModelScope.launch {
            val error = historialApi.guardarCliente(clienteId, nombre, telefono, dni)
            _uiState.value = _uiState.value.copy(guardando = false, mensaje = error)
            if (error == null) cargar()
            alTerminar(error == null)
        }
    }

    fun guardarQueEs(tipo: String, angelaContesta: Boolean, sinSena: Boolean) {
        _uiState.value = _uiState.value.copy(guardando = true, mensaje = null)
        viewModelScope.launch {
            val cliente = historialApi.guardarQueEs(clienteId, tipo, angelaContesta, sinSena)
            _uiState.value = if (cliente != null) {
                _uiState.value.copy(cliente = cliente, guardando = false)
            } else {
                _uiState.value.copy(guardando = false, mensaje = "No se pudo guardar. Probá de nuevo.")
            }
        }
    }

    /** Borra (archiva) la persona; alTerminar corre solo si se pudo. */
    fun borrarPersona(alTerminar: () -> Unit) {
        _uiState.value = _uiState.value.copy(guardando = true, mensaje = null)
        viewModelScope.launch {
            val error = historialApi.borrarPersona(clienteId)
            _uiState.value = _uiState.value.copy(guardando = false, mensaje = error)
            if (error == null) alTerminar()
        }
    }
}
