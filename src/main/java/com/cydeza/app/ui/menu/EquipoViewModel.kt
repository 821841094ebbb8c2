/*
 * Holds the team screen's state in a single Carga<EquipoDto> flow that loads on construction.
 * Every action runs its request through pedir, so the team returned by the server replaces the
 * data on success, and a failure keeps the old data and sets error.
 */
package com.cydeza.app.ui.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.model.EmpleadoCrearRequest
import com.cydeza.app.data.model.EmpleadoEditarRequest
import com.cydeza.app.data.model.EquipoDto
import com.cydeza.app.data.network.EquipoApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class EquipoViewModel @Inject constructor(
    private val api: EquipoApi,
) : ViewModel() {

    /**
     * Starts with cargando true and no data.
     */
    private val _estado = MutableStateFlow(Carga<EquipoDto>())
    val estado: StateFlow<Carga<EquipoDto>> = _estado.asStateFlow()

    init {
        cargar()
    }

    fun cargar() {
        viewModelScope.launch { _estado.pedir { api.equipo() } }
    }

    fun crear(usuario: String, pass: String, pass2: String, rol: String, alTerminar: (Boolean) -> Unit) {
        viewModelScope.launch {
            // The trimmed name is used in both the message and the request, while the passwords
            // are sent unchanged.
            _estado.pedir(mensajeOk = "Empleado «${usuario.trim()}» creado.") {
                api.crear(EmpleadoCrearRequest(usuario.trim(), pass, pass2, rol))
            }
            // Success means pedir left error null after its request finished.
            alTerminar(_estado.value.error == null)
        }
    }

    fun cambiarRol(id: Int, rol: String) {
        viewModelScope.launch {
            _estado.pedir(mensajeOk = "Rol actualizado.") { api.editar(id, EmpleadoEditarRequest(rol)) }
        }
    }

    fun eliminar(id: Int) {
        viewModelScope.launch {
            _estado.pedir(mensajeOk = "Empleado eliminado.") { api.eliminar(id) }
        }
    }
}
