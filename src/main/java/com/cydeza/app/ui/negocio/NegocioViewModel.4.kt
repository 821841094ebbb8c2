package com.cydeza.app.ui.negocio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.model.ServicioDto
import com.cydeza.app.data.network.NegocioApi
import com.cydeza.app.ui.components.SOLO_CALLAR
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import retrofit2.Response

class NegocioViewModel(
    private val negocioApi: NegocioApi,
    private val archivoHelper: ArchivoHelper,
    private val config: AppConfig,
) : ViewModel() {

    private val _uiState = MutableStateFlow(NegocioUiState())

    /** Pausa o reactiva a Angela. */
    fun toggleBot() {
        // Old error and success messages are cleared before the request so a stale one is not
        // shown next to the new result.
        limpiarMensajes()
        _uiState.value = _uiState.value.copy(
            guardando = SeccionGuardando.BOT,
        )
        viewModelScope.launch {
            try {
                // Any exception here, including a network failure, lands in the catch below, which
                // clears guardando so the bot section is not stuck saving.
                val response = negocioApi.toggleBot()
                val body = response.body()
                _uiState.value = if (response.isSuccessful && body != null) {
                    // The state is re-read after the suspend call so edits made while waiting are
                    // not overwritten.
                    val current = _uiState.value
                    // Solo se actualiza el estado de pausa del negocio ya cargado.
                    val actualizado = current.negocio?.copy(bot_pausado = body.bot_pausado)
                        ?: body
                    // With no business loaded yet, the response body becomes the business;
                    // otherwise only bot_pausado is taken from it.
                    current.copy(
                        negocio = actualizado,
                        guardando = SeccionGuardando.NINGUNA,
                    )
                } else {
                    _uiState.value.copy(
                        mensajeError = "No se pudo pausar o activar a Angela.",
                        guardando = SeccionGuardando.NINGUNA,
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    mensajeError = "Sin conexión con el servidor.",
                    guardando = SeccionGuardando.NINGUNA,
                )
            }
        }
    }

    /* Edición de datos del negocio */

    fun editar() {
        _uiState.value = _uiState.value.copy(
            mensajeError = null,
            mensajeGuardado = null,
            editando = true,
        )
    }

    fun cancelarEdicion() {
        val current = _uiState.value
        // Without a loaded business there is nothing to rebuild from, so cancelling does nothing
        // and editing stays on.
        val negocio = current.negocio ?: return
        // Al reconstruir el estado se conservan los canales ya cargados.
        _uiState.value = construirEstadoDesde(negocio, current.documentos).copy(
            canales = current.canales,
        )
    }

    fun cambiarCanal(id: Int) {
        // Se marca qué toggle se está mandando, no solo que hay uno en vuelo.
        _uiState.value = _uiState.value.copy(togglingCanalId = id, mensajeError = null)
        viewModelScope.launch {
            // runCatching cubre red caída, host caído y timeout, todos en un lugar.
            val response: Response<List<CanalDto>>? = runCatching {
                negocioApi.toggleCanal(id)
            }.getOrNull()
            // Read after the call returns, so state changed in the meantime survives; only
            // togglingCanalId, canales and mensajeError are replaced.
            val actual = _uiState.value
            _uiState.value = actual.copy(
                togglingCanalId = null,
                // Si algo salió mal, mantener la lista vigente; nunca vaciarla.
                canales = response?.body() ?: actual.canales,
                mensajeError = if (response == null || !response.isSuccessful) {
                    "No se pudo cambiar el canal. Probá de nuevo."
                } else null,
            )
        }
    }

    /**
     * Same flow as cambiarCanal: togglingCanalId marks the channel in flight, and on a null or
     * failed response the current channel list is kept.
     */
    fun soloCallar(id: Int) {
        _uiState.value = _uiState.value.copy(togglingCanalId = id, mensajeError = null)
        viewModelScope.launch {
            val response = runCatching {
                negocioApi.guardarSilencio(id, SOLO_CALLAR)
            }.getOrNull()
            val actual = _uiState.value
            _uiState.value = actual.copy(
                togglingCanalId = null,
                canales = response?.body() ?: actual.canales,
                mensajeError = if (response == null || !response.isSuccessful) {
                    "No se pudo guardar. Probá de nuevo."
                } else null,
            )
        }
    }

    fun onDatosChange(datos: DatosEdit) {
        _uiState.value = _uiState.value.copy(mensajeGuardado = null, datos = datos)
    }

    fun onHorarioDiaChange(dia: String, valor: HorarioDiaEdit) {
        _uiState.value = _uiState.value.copy(
            mensajeGuardado = null,
            horarios = _uiState.value.horarios + (dia to valor),
        )
    }

    /** Copia la configuración de horario de un día a otros días. */
    fun copiarHorario(desde: String, destinos: List<String>) {
        // An unknown source day is a no-op, so missing days are never copied as null.
        val origen = _uiState.value.horarios[desde] ?: return
        _uiState.value = _uiState.value.copy(
            horarios = _uiState.value.horarios +
                destinos
                    .filter { it != desde }
                    .associateWith { origen },
        )
    }

    fun agregarServicio() {
        _uiState.value = _uiState.value.copy(
            servicios = _uiState.value.servicios + ServicioDto(nombre = ""),
        )
    }

    fun onServicioChange(index: Int, servicio: ServicioDto) {
        val lista = _uiState.value.servicios.toMutableList()
        // An out-of-range index leaves the list unchanged, though the state is still reassigned
        // with an equal copy.
        if (index in lista.indices) lista[index] = servicio
        _uiState.value = _uiState.value.copy(servicios = lista)
    }

    fun quitarServicio(index: Int) {
        val lista = _uiState.value.servicios.toMutableList()
        // Same bounds check as onServicioChange; an index already removed by a double tap is
        // ignored.
        if (index in lista.indices) lista.removeAt(index)
        _uiState.value = _uiState.value.copy(servicios = lista)
    }

    fun onPersonalidadChange(personalidad: PersonalidadEdit) {
        _uiState.value = _uiState.value.copy(mensajeGuardado = null, personalidad = personalidad)
    }

    fun onRecordatoriosChange(recordatorios: RecordatoriosEdit) {
        _uiState.value = _uiState.value.copy(mensajeGuardado = null, recordatorios = recordatorios)
    }

    fun onSenaChange(sena: SenaEdit) {
        _uiState.value = _uiState.value.copy(mensajeGuardado = null, sena = sena)
    }

}
