/*
 * Holds the edit form for one negocio whose id comes from the navigation argument negocioId,
 * loading it from AdminApi.detalle at creation and sending it with AdminApi.editar on guardar. All
 * state is one StateFlow of EditarNegocioUiState that the screen collects: cargando and enviando
 * mark the running request, error holds a message, and guardado turns true after a successful save
 * so the screen can leave. Every update copies the current state, so fields not named stay as they
 * were.
 */
package com.cydeza.app.ui.admin

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.detalleError
import com.cydeza.app.data.model.NegocioEditarRequest
import com.cydeza.app.data.network.AdminApi
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Edición de los datos de un negocio: carga [negocioId] en el formulario y lo guarda. */
@HiltViewModel
class NegocioEditarViewModel @Inject constructor(
    private val adminApi: AdminApi,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * checkNotNull makes creation fail with IllegalStateException when the argument is missing.
     */
    private val negocioId: Int = checkNotNull(savedStateHandle.get<Int>("negocioId"))

    private val _uiState = MutableStateFlow(EditarNegocioUiState())
    val uiState: StateFlow<EditarNegocioUiState> = _uiState.asStateFlow()

    /**
     * Loading starts as soon as the ViewModel is created, so the screen first sees cargando true.
     */
    init { cargar() }

    fun cargar() {
        // Sets cargando and clears the old error before the request, so a retry starts without the
        // previous message.
        _uiState.value = _uiState.value.copy(cargando = true, error = null)
        viewModelScope.launch {
            try {
                val res = adminApi.detalle(negocioId)
                val n = res.body()
                // Success needs both a 2xx status and a body; a 2xx response with no body takes
                // the error branch.
                _uiState.value = if (res.isSuccessful && n != null) {
                    // The form takes the server values, turning a missing number or username into
                    // empty text and the limit into text. activo_hasta keeps only its first 10
                    // characters before parsing, so a value carrying a time after the date still
                    // yields the date, and an unparsable one becomes null.
                    _uiState.value.copy(
                        cargando = false,
                        form = EditarNegocioForm(
                            nombre = n.nombre,
                            numero = n.numero_whatsapp.orEmpty(),
                            username = n.dueno_username.orEmpty(),
                            activoHasta = n.activo_hasta?.let { runCatching { LocalDate.parse(it.take(10)) }.getOrNull() },
                            esPrueba = n.es_prueba,
                            mensajesLimite = n.mensajes_limite.toString(),
                            controlarClientesNuevos = n.controlar_clientes_nuevos,
                        ),
                    )
                } else {
                    // Uses detalleError's message when it returns one, otherwise a generic
                    // load-failure text.
                    _uiState.value.copy(cargando = false, error = detalleError(res) ?: "No se pudo cargar el negocio.")
                }
            } catch (e: Exception) {
                // Any exception thrown by the call is reported as a lost connection.
                _uiState.value = _uiState.value.copy(cargando = false, error = "Sin conexión con el servidor.")
            }
        }
    }

    /**
     * Replaces the whole form and clears error, so any edit hides the last message.
     */
    fun onChange(form: EditarNegocioForm) {
        _uiState.value = _uiState.value.copy(form = form, error = null)
    }

    fun guardar() {
        // The form is read before launching, so edits made while the request runs are not part of
        // it.
        val f = _uiState.value.form
        // enviando stays true until the response or an exception arrives; the screen keeps Guardar
        // disabled meanwhile.
        _uiState.value = _uiState.value.copy(enviando = true, error = null)
        viewModelScope.launch {
            try {
                // An empty limit text, or one too large for an Int, is sent as 0; activo_hasta
                // goes as ISO date text or null.
                val res = adminApi.editar(
                    negocioId,
                    NegocioEditarRequest(
                        nombre = f.nombre,
                        numero_whatsapp = f.numero,
                        username = f.username,
                        activo_hasta = f.activoHasta?.toString(),
                        es_prueba = f.esPrueba,
                        mensajes_limite = f.mensajesLimite.toIntOrNull() ?: 0,
                        controlar_clientes_nuevos = f.controlarClientesNuevos,
                    ),
                )
                // Success only sets guardado and ends enviando; the form keeps the values that
                // were sent.
                _uiState.value = if (res.isSuccessful) {
                    _uiState.value.copy(enviando = false, guardado = true)
                } else {
                    // A failed save keeps the form as it was, so the user can correct it and try
                    // again.
                    _uiState.value.copy(enviando = false, error = detalleError(res) ?: "No se pudo guardar.")
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(enviando = false, error = "Sin conexión con el servidor.")
            }
        }
    }
}
