/*
 * Holds the admin-management screen state and updates it from AdminApi calls. Loading, creating
 * and deleting all pass through aplicar, and each successful response replaces the whole admin
 * list. Passing a null success message marks a screen-level load, so failures set error and clear
 * cargando. A non-null message marks a dialog action, so failures set errorDialogo and clear
 * enviando.
 */
package com.cydeza.app.ui.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.TokenStore
import com.cydeza.app.data.detalleError
import com.cydeza.app.data.model.AdminCrearRequest
import com.cydeza.app.data.model.AdminDto
import com.cydeza.app.data.network.AdminApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.Response

/** VM de gestión de administradores. */
@HiltViewModel
class AdminsViewModel @Inject constructor(
    private val adminApi: AdminApi,
    tokenStore: TokenStore,
) : ViewModel() {

    /**
     * puedeGestionar is read from the stored role only once, when the view model is built.
     */
    private val _uiState = MutableStateFlow(
        AdminsUiState(
            puedeGestionar = tokenStore.rol == "superadmin",
        )
    )
    val uiState: StateFlow<AdminsUiState> = _uiState.asStateFlow()

    /**
     * The list starts loading as soon as the view model is created.
     */
    init { cargar() }

    fun cargar() {
        _uiState.value = _uiState.value.copy(cargando = true, error = null)
        // A null success message sends any failure to the screen-level error instead of the
        // dialog.
        viewModelScope.launch { aplicar({ adminApi.admins() }, null) }
    }

    /**
     * Clearing mensaje keeps an earlier success text from showing behind the new dialog.
     */
    fun abrirNuevo() {
        _uiState.value = _uiState.value.copy(
            creando = true, mensaje = null, errorDialogo = null,
        )
    }

    fun abrirEliminar(admin: AdminDto) {
        _uiState.value = _uiState.value.copy(
            eliminando = admin, mensaje = null, errorDialogo = null,
        )
    }

    fun cerrarDialogo() {
        _uiState.value = _uiState.value.copy(
            creando = false, eliminando = null, errorDialogo = null,
        )
    }

    /**
     * Only the username is trimmed; both password fields are sent exactly as typed.
     */
    fun crear(username: String, password: String, password2: String) {
        _uiState.value = _uiState.value.copy(enviando = true, errorDialogo = null)
        viewModelScope.launch {
            aplicar(
                accion = {
                    adminApi.crearAdmin(
                        AdminCrearRequest(username = username.trim(), password = password, password2 = password2)
                    )
                },
                exito = "Admin «${username.trim()}» creado.",
            )
        }
    }

    fun eliminar() {
        // Without a selected admin nothing is sent and enviando stays unchanged.
        val admin = _uiState.value.eliminando ?: return
        _uiState.value = _uiState.value.copy(enviando = true, errorDialogo = null)
        viewModelScope.launch {
            aplicar(
                accion = { adminApi.eliminarAdmin(admin.id) },
                exito = "Admin «${admin.username}» eliminado.",
            )
        }
    }

    /** Ejecuta la llamada; con [exito] no nulo los errores van al diálogo, si no a la pantalla. */
    private suspend fun aplicar(
        accion: suspend () -> Response<List<AdminDto>>,
        exito: String?,
    ) {
        // A non-null exito means the call came from a dialog action, not a plain load.
        val esAccion = exito != null
        try {
            val resp = accion()
            val lista = resp.body()
            // Create and delete also return the full list, so a success replaces admins and closes
            // any open dialog.
            if (resp.isSuccessful && lista != null) {
                _uiState.value = _uiState.value.copy(
                    cargando = false,
                    admins = lista,
                    creando = false,
                    eliminando = null,
                    enviando = false,
                    mensaje = exito,
                )
            } else {
                // The server's own detail is preferred; the generic text is used only when none
                // can be read.
                val msg = detalleError(resp) ?: "No se pudo completar la acción."
                if (esAccion) {
                    _uiState.value = _uiState.value.copy(
                        enviando = false, errorDialogo = msg,
                    )
                } else {
                    _uiState.value = _uiState.value.copy(
                        cargando = false, error = msg,
                    )
                }
            }
        } catch (e: Exception) {
            // Every exception, not just a network failure, is reported with this same
            // no-connection text.
            val msg = "Sin conexión con el servidor."
            if (esAccion) {
                _uiState.value = _uiState.value.copy(
                    enviando = false, errorDialogo = msg,
                )
            } else {
                _uiState.value = _uiState.value.copy(
                    cargando = false, error = msg,
                )
            }
        }
    }
}
