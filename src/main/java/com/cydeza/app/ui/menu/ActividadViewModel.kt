package com.cydeza.app.ui.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.model.ActividadDto
import com.cydeza.app.data.network.ActividadApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Feed de actividad, filtrado por rango y tipo.
 */
@HiltViewModel
class ActividadViewModel @Inject constructor(private val api: ActividadApi) : ViewModel() {

    private val _estado = MutableStateFlow(Carga<ActividadDto>())
    val estado: StateFlow<Carga<ActividadDto>> = _estado.asStateFlow()

    /** Rango del feed; por defecto "semana". */
    val rango = MutableStateFlow("semana")

    /** Tipo de actividad; por defecto "todos". */
    val tipo = MutableStateFlow("todos")

    private var carga: Job? = null

    init { cargar() }

    /**
     * Omitted arguments keep the current value, so cambiar(nuevoTipo = "x") only swaps the type
     * and keeps the range.
     */
    fun cambiar(nuevoRango: String = rango.value, nuevoTipo: String = tipo.value) {
        // Both filters are set before loading because cargar reads rango.value and tipo.value when
        // the request runs.
        rango.value = nuevoRango
        tipo.value = nuevoTipo
        cargar()
    }

    fun cargar() {
        // Each call starts its own coroutine and cuts the earlier one, so its late answer can't show
        // other filters' activity.
        carga?.cancel()
        carga = viewModelScope.launch {
            _estado.pedir {
                api.actividad(rango.value, tipo.value)
            }
        }
    }
}
