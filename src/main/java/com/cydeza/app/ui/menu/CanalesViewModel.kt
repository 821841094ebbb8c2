package com.cydeza.app.ui.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.detalleError
import com.cydeza.app.data.model.CanalNegocioDto
import com.cydeza.app.data.network.NegocioApi
import com.cydeza.app.data.v2.SilencioV2
import com.cydeza.app.data.v2.VinculoWhatsappV2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the channel list for the menu screen; every change to a channel goes through the same
 * state flow, so the screen always shows what the last request returned.
 */
@HiltViewModel
class CanalesViewModel @Inject constructor(private val api: NegocioApi) : ViewModel() {
    private val _estado = MutableStateFlow(Carga<List<CanalNegocioDto>>())
    val estado: StateFlow<Carga<List<CanalNegocioDto>>> = _estado.asStateFlow()

    init {
        cargar()
    }

    fun cargar() {
        // The list request starts from the constructor too, so calling this again repeats the
        // request and replaces the previous state.
        viewModelScope.launch { _estado.pedir { api.canales() } }
    }

    /** Vínculo de WhatsApp de un canal junto con el detalle del error si la respuesta no fue
     *  correcta; ante una excepción devuelve ambos valores nulos. */
    suspend fun vinculo(canalId: Int): Pair<VinculoWhatsappV2?, String?> = runCatching {
        val r = api.vinculo(canalId)
        // The body is returned even on an unsuccessful response, so a caller may get a link
        // together with an error detail.
        r.body() to if (r.isSuccessful) null else r.detalleError()
    }.getOrDefault(null to null)

    /**
     * Returns null when the call throws or the response has no body, so the two cases can't be
     * told apart.
     */
    suspend fun codigoVinculo(canalId: Int, telefono: String): String? =
        runCatching { api.codigoVinculo(canalId, telefono).body()?.codigo }.getOrNull()

    /** Indica si la desvinculación tuvo éxito; ante una excepción devuelve false. */
    suspend fun desvincular(canalId: Int): Boolean =
        runCatching { api.desvincular(canalId).isSuccessful }.getOrDefault(false)

    fun toggle(id: Int) {
        // The response to the toggle replaces the whole list state, not only the changed channel.
        viewModelScope.launch { _estado.pedir { api.toggleCanal(id) } }
    }

    fun guardarSilencio(id: Int, s: SilencioV2) {
        viewModelScope.launch { _estado.pedir { api.guardarSilencio(id, s) } }
    }
}
