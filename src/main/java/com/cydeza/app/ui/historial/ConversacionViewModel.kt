/*
 * Holds the screen state for one client's conversation, with the client id taken from the saved
 * navigation arguments. Each action publishes a new copy of ConversacionUiState through a single
 * StateFlow. Construction starts two independent loads, for the conversation and for the client
 * record, and they may finish in either order. Most writes call the API and then run cargar()
 * again so the screen shows what the server now holds. Attachment images are fetched on demand,
 * decoded off the caller's thread at a reduced size, and cached by id for the life of the view
 * model.
 */
package com.cydeza.app.ui.historial

import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.network.HistorialApi
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject

@HiltViewModel
class ConversacionViewModel @Inject constructor(
    private val historialApi: HistorialApi,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val _uiState = MutableStateFlow(ConversacionUiState())
    val uiState: StateFlow<ConversacionUiState> = _uiState.asStateFlow()

    /**
     * checkNotNull throws during construction if the navigation arguments lack "clienteId", so the
     * view model cannot exist without a client.
     */
    private val clienteId: Int = checkNotNull(savedStateHandle["clienteId"])

    // Cache en memoria de imágenes ya bajadas y decodificadas.
    private val imagenes = mutableMapOf<Int, ImageBitmap?>()

    suspend fun imagen(id: Int): ImageBitmap? {
        // `in` checks for the key rather than the value, so a cached null counts as a hit and a
        // missing attachment is not requested again.
        if (id in imagenes) return imagenes[id]
        val bytes = historialApi.adjunto(id)
        val bitmap = bytes?.let {
            // Decoding runs on Dispatchers.Default so large images do not block the caller's
            // thread.
            withContext(Dispatchers.Default) { decodificar(it) }
        }
        imagenes[id] = bitmap
        return bitmap
    }

    private fun decodificar(bytes: ByteArray): ImageBitmap? {
        // Decodificación con factor potencia de 2 hasta que entre en la
        // meta, para no cargar fotos enormes en memoria solo para
        // mostrarlas en una burbuja chica.
        val opciones = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, opciones)
        var muestra = 1
        // Doubles the factor while the next halving would still leave a side of at least 1280. For
        // example, 4000x3000 gives 4000/2=2000, so the factor becomes 2; then 4000/4=1000 and
        // 3000/4=750 stop the loop, and the image decodes at 2000x1500.
        while (opciones.outWidth / (muestra * 2) >= 1280 ||
            opciones.outHeight / (muestra * 2) >= 1280
        ) {
            muestra *= 2
        }
        val final = BitmapFactory.Options().apply { inSampleSize = muestra }
        // Returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, final)?.asImageBitmap()
    }

    init {
        // Both loads start at once, and neither waits for the other.
        cargar()
        cargarCliente()
    }

    private fun cargarCliente() {
        viewModelScope.launch {
            val cliente = historialApi.cliente(clienteId)
            // Copies from the current value after the call returns, so only cliente is replaced
            // and fields changed meanwhile by other coroutines are kept.
            _uiState.value = _uiState.value.copy(cliente = cliente)
        }
    }

    fun guardarCliente(nombre: String, telefono: String, dni: String, alTerminar: (Boolean) -> Unit) {
        // Clears the previous message before the request so it is not shown while saving.
        _uiState.value = _uiState.value.copy(guardando = true, mensaje = null)
        viewModelScope.launch {
            // The result is an error message, or null on success, and it goes straight into
            // mensaje.
            val error = historialApi.guardarCliente(clienteId, nombre, telefono, dni)
            _uiState.value = _uiState.value.copy(guardando = false, mensaje = error)
            if (error == null) {
                cargarCliente()
                cargar()
            }
            // The callback runs after the state update but before the reloads started above
            // finish, because those launch their own coroutines.
            alTerminar(error == null)
        }
    }

    /** Guarda el tipo del cliente y si Angela contesta; el estado toma
     * el cliente que devuelve el servidor. */
    fun guardarQueEs(tipo: String? = null, angelaContesta: Boolean? = null) {
        _uiState.value = _uiState.value.copy(guardando = true, mensaje = null)
        viewModelScope.launch {
            val cliente = historialApi.guardarQueEs(clienteId, tipo, angelaContesta)
            // On success the returned client is used directly, with no reload.
            _uiState.value = if (cliente != null) {
                _uiState.value.copy(cliente = cliente, guardando = false)
            } else {
                _uiState.value.copy(guardando = false, mensaje = "No se pudo guardar. Probá de nuevo.")
            }
        }
    }

    fun cargar() {
        // actualizar() checks this flag and skips its refresh while a full load is running.
        _uiState.value = _uiState.value.copy(cargando = true, error = null)
        viewModelScope.launch {
            try {
                val response = historialApi.verConversacion(clienteId)
                // A success status with no body is treated as a failure.
                if (!response.isSuccessful || response.body() == null) {
                    _uiState.value = _uiState.value.copy(
                        cargando = false,
                        error = "No se pudo cargar la conversación.",
                    )
                    return@launch
                }
                _uiState.value = _uiState.value.copy(
                    cargando = false,
                    conversacion = response.body(),
                    error = null,
                )
            } catch (e: Exception) {
                // The conversation from an earlier load stays in the state; only the flag and the
                // error change.
                _uiState.value = _uiState.value.copy(
                    cargando = false,
                    error = "Sin conexión con el servidor.",
                )
            }
        }
    }

    /** Refresco silencioso, sin el spinner ni el limpiado de error de
     * cargar(); si falla, el estado queda como estaba. */
    fun actualizar() {
        if (_uiState.value.cargando) return
        viewModelScope.launch {
            // runCatching turns any exception into null, which the check below handles like a
            // failed response.
            val response = runCatching { historialApi.verConversacion(clienteId) }.getOrNull()
            if (response?.isSuccessful == true && response.body() != null) {
                _uiState.value = _uiState.value.copy(conversacion = response.body())
            }
        }
    }

    fun responder(texto: String, alTerminar: (Boolean) -> Unit) {
        val limpio = texto.trim()
        // Blank text returns without touching the state or calling alTerminar.
        if (limpio.isEmpty()) return

        _uiState.value = _uiState.value.copy(enviando = true, aviso = null)
        viewModelScope.launch {
            val exito = try {
                val response = historialApi.responder(clienteId, limpio)
                if (!response.isSuccessful) {
                    // A 403 status gets its own message; every other failing status gets the
                    // generic one.
                    val msg = if (response.code() == 403) "No tenés permiso para responder." else "No se pudo enviar."
                    _uiState.value = _uiState.value.copy(aviso = msg)
                }
                response.isSuccessful
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(aviso = "Sin conexión con el servidor.")
                false
            }
            _uiState.value = _uiState.value.copy(enviando = false)
            // The callback receives the outcome before the reload starts.
            alTerminar(exito)
            if (exito) cargar()
        }
    }

    fun tomarConversacion() {
        viewModelScope.launch {
            // Any exception counts as failure, and the reload below runs either way.
            val ok = runCatching { historialApi.tomarConversacion(clienteId).isSuccessful }.getOrDefault(false)
            if (!ok) {
                _uiState.value = _uiState.value.copy(aviso = "No se pudo tomar la conversación.")
            }
            cargar()
        }
    }

    fun devolverAAngela() {
        // Read before launching, from whatever conversation is loaded; with no conversation or
        // null ids, an empty list is sent.
        val ids = _uiState.value.conversacion?.derivacion_ids ?: emptyList()
        viewModelScope.launch {
            try {
                // Exceptions are ignored, and the reload below shows whatever state the server
                // kept.
                historialApi.devolverAAngela(clienteId, ids)
            } catch (e: Exception) {
                // Se recarga igual para mostrar el estado real.
            }
            cargar()
        }
    }

    /** Borra el chat en el servidor y recarga la conversación. */
    fun limpiarChat() {
        viewModelScope.launch {
            try {
                historialApi.limpiarChat(clienteId)
                // The reload runs only if the call did not throw; its returned value is not
                // examined.
                cargar()
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(error = "No se pudo limpiar el chat.")
            }
        }
    }
}
