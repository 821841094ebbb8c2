/*
 * Keeps the admin screen's editable site plans and contact WhatsApp in one StateFlow that the UI
 * observes. Loading starts when the ViewModel is built and maps the fetched plans to PlanEdit
 * rows. Plan and WhatsApp edits only rewrite the in-memory state; nothing reaches the server until
 * guardar or guardarWhatsapp runs. Each network call sets its busy flag first and clears it on
 * success, on an error response and on an exception. Plans and WhatsApp use separate busy, error
 * and message fields, so saving one leaves the other's feedback alone.
 */
package com.cydeza.app.ui.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.detalleError
import com.cydeza.app.data.model.ContactoSitioRequest
import com.cydeza.app.data.network.AdminApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Precios y contacto.
 *
 * Carga los planes y el WhatsApp de contacto, los muestra para editarlos y los guarda.
 */
@HiltViewModel
class PreciosViewModel @Inject constructor(
    private val adminApi: AdminApi,
) : ViewModel() {

    /**
     * Single source of truth; every method replaces the whole value through copy instead of
     * mutating it.
     */
    private val _uiState = MutableStateFlow(PreciosUiState())
    val uiState: StateFlow<PreciosUiState> = _uiState.asStateFlow()

    init {
        cargar()
    }

    fun cargar() {
        // Set synchronously, before the coroutine starts, so the UI shows loading and drops any
        // old error at once.
        _uiState.value = _uiState.value.copy(cargando = true, error = null)
        viewModelScope.launch {
            try {
                val respuesta = adminApi.planesSitio()
                // El WhatsApp se lee del contacto vigente; si falla, se deja vacío (no bloquea los planes).
                val contacto = runCatching { adminApi.contactoSitio().body() }.getOrNull()
                val planes = respuesta.body()
                // Success builds a fresh state, so any field not passed here falls back to its
                // default rather than keeping earlier values.
                _uiState.value = if (respuesta.isSuccessful && planes != null) {
                    PreciosUiState(
                        cargando = false,
                        whatsapp = contacto?.whatsapp_para_mostrar ?: "",
                        planes = planes.map(PlanEdit::de),
                    )
                } else {
                    // On failure the previous plans and WhatsApp stay on screen; only the spinner
                    // and error change.
                    _uiState.value.copy(
                        cargando = false,
                        error = detalleError(respuesta) ?: "No se pudieron cargar los planes.",
                    )
                }
            } catch (e: Exception) {
                // Network exceptions end up here; an error response from planesSitio goes to the
                // branch above instead.
                _uiState.value = _uiState.value.copy(
                    cargando = false,
                    error = "Sin conexión con el servidor.",
                )
            }
        }
    }

    // ── WhatsApp de contacto ──

    fun cambiarWhatsapp(texto: String) {
        _uiState.value = _uiState.value.copy(
            whatsapp = texto,
            errorWhatsapp = null,
            mensajeWhatsapp = null,
        )
    }

    /**
     * Sends whatever is currently typed in the field; the server's formatted number then replaces
     * it.
     */
    fun guardarWhatsapp() {
        _uiState.value = _uiState.value.copy(
            guardandoWhatsapp = true,
            errorWhatsapp = null,
            mensajeWhatsapp = null,
        )
        viewModelScope.launch {
            try {
                val respuesta = adminApi.guardarContactoSitio(
                    ContactoSitioRequest(whatsapp = _uiState.value.whatsapp),
                )
                val contacto = respuesta.body()
                _uiState.value = if (respuesta.isSuccessful && contacto != null) {
                    _uiState.value.copy(
                        whatsapp = contacto.whatsapp_para_mostrar,
                        guardandoWhatsapp = false,
                        mensajeWhatsapp = "WhatsApp guardado. Ya se usa en la página y en la app.",
                    )
                } else {
                    _uiState.value.copy(
                        guardandoWhatsapp = false,
                        errorWhatsapp = detalleError(respuesta) ?: "No se pudo guardar.",
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    guardandoWhatsapp = false,
                    errorWhatsapp = "Sin conexión con el servidor.",
                )
            }
        }
    }

    /**
     * indice must be a valid position in planes; an out-of-range index throws when the list is
     * written.
     */
    fun cambiar(indice: Int, plan: PlanEdit) {
        val planes = _uiState.value.planes.toMutableList()
        planes[indice] = plan
        // Un solo plan destacado a la vez.
        if (plan.destacado) {
            // Example: with three plans, marking index 1 as destacado sets destacado to false on
            // indices 0 and 2.
            for (i in planes.indices) {
                if (i != indice) planes[i] = planes[i].copy(destacado = false)
            }
        }
        _uiState.value = _uiState.value.copy(planes = planes, error = null, mensaje = null)
    }

    fun agregar() {
        _uiState.value = _uiState.value.copy(
            planes = _uiState.value.planes + PlanEdit.nuevo(),
            error = null,
            mensaje = null,
        )
    }

    /**
     * An index outside the list removes nothing, because no element matches it.
     */
    fun quitar(indice: Int) {
        _uiState.value = _uiState.value.copy(
            planes = _uiState.value.planes.filterIndexed { i, _ -> i != indice },
            mensaje = null,
        )
    }

    fun guardar() {
        val actuales = _uiState.value.planes
        // Any name that is empty or only whitespace stops the save before any request, without
        // setting guardando.
        if (actuales.any { it.nombre.isBlank() }) {
            _uiState.value = _uiState.value.copy(error = "Poné el nombre de cada plan.")
            return
        }
        _uiState.value = _uiState.value.copy(
            guardando = true,
            error = null,
            mensaje = null,
        )
        viewModelScope.launch {
            try {
                // Position passed to aV2 is 1-based: the first plan gets 1, the third gets 3.
                val respuesta = adminApi.guardarPlanes(
                    _uiState.value.planes.mapIndexed { i, p -> p.aV2(i + 1) },
                )
                val guardados = respuesta.body()
                _uiState.value = if (respuesta.isSuccessful && guardados != null) {
                    // Replaces the edited rows with what the server returned, so local changes are
                    // dropped in favour of the saved versions.
                    _uiState.value.copy(
                        planes = guardados.map(PlanEdit::de),
                        guardando = false,
                        mensaje = "Planes guardados. Ya se ven en la página y se aplican a sus negocios.",
                    )
                } else {
                    _uiState.value.copy(
                        guardando = false,
                        error = detalleError(respuesta) ?: "No se pudieron guardar los planes.",
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    guardando = false,
                    error = "Sin conexión con el servidor.",
                )
            }
        }
    }
}
