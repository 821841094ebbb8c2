/*
 * Loads one day's conversation review from the admin API into a StateFlow and lets the screen move
 * between days. cargar marks the state as loading with the requested date, fetches in
 * viewModelScope, then stores either the body or an error text. otroDia works out the new date
 * from the one shown and goes through cargar. charla reads the date from the current state, so it
 * fetches for whatever day is shown when it is called.
 */
package com.cydeza.app.ui.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.AuthRepository
import com.cydeza.app.data.detalleError
import com.cydeza.app.data.network.AdminApi
import com.cydeza.app.data.v2.RevisionCharlaV2
import com.cydeza.app.data.v2.RevisionItemV2
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Revisión de conversaciones por día. */
@HiltViewModel
class RevisionViewModel @Inject constructor(
    private val adminApi: AdminApi,
    authRepository: AuthRepository,
) : ViewModel() {

    /** Las conversaciones completas solo se abren para superadmin. */
    val esSuperadmin = authRepository.esSuperadmin

    private val _uiState = MutableStateFlow(RevisionUiState())
    val uiState: StateFlow<RevisionUiState> = _uiState.asStateFlow()

    /**
     * Loads the day that RevisionUiState starts with.
     */
    init { cargar() }

    fun cargar(fecha: String = _uiState.value.fecha) {
        // The date is stored before the request so that the check after it can tell whether a
        // newer day was asked for.
        _uiState.value = _uiState.value.copy(cargando = true, fecha = fecha, error = null)
        viewModelScope.launch {
            // Thrown errors become null and fall into the no-connection branch.
            val resp = runCatching { adminApi.revision(fecha) }.getOrNull()
            // A later day asked for meanwhile owns the state: this answer is dropped.
            if (fecha != _uiState.value.fecha) return@launch
            _uiState.value = if (resp != null && resp.isSuccessful) {
                _uiState.value.copy(cargando = false, revision = resp.body())
            } else {
                _uiState.value.copy(
                    cargando = false,
                    error = resp?.detalleError() ?: "Sin conexión. Probá de nuevo.",
                )
            }
        }
    }

    fun otroDia(dias: Long) {
        // The date must be ISO yyyy-MM-dd. otroDia(-1) goes back one day, and plusDays carries
        // over month and year ends.
        val fecha = LocalDate.parse(_uiState.value.fecha).plusDays(dias).toString()
        cargar(fecha)
    }

    /** Conversaciones completas del día para el ítem. Null si falla. */
    suspend fun charla(item: RevisionItemV2): RevisionCharlaV2? = runCatching {
        // A failed response gives a null body, so charla returns null in that case too.
        adminApi.revisionCharla(item.negocioId, item.clienteId, _uiState.value.fecha).body()
    }.getOrNull()
}
