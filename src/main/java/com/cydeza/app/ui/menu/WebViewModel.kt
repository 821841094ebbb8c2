package com.cydeza.app.ui.menu

import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.detalleError
import com.cydeza.app.data.model.WebDto
import com.cydeza.app.data.model.WebRequest
import com.cydeza.app.data.network.NegocioApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * La página web del negocio.
 *
 * El texto se carga y se guarda en un pedido. La foto de portada va en
 * pedidos aparte: se pide al cargar si el texto trae una imagen, y
 * `subirFoto` la achica en segundo plano antes de mandarla.
 */
@HiltViewModel
class WebViewModel @Inject constructor(
    private val api: NegocioApi,
) : ViewModel() {

    private val _estado = MutableStateFlow<Carga<WebDto>>(Carga())
    val estado: StateFlow<Carga<WebDto>> = _estado.asStateFlow()

    private val _foto = MutableStateFlow(FotoNegocio())
    val foto: StateFlow<FotoNegocio> = _foto.asStateFlow()

    init {
        cargar()
    }

    fun cargar() {
        viewModelScope.launch {
            _estado.pedir { api.web() }
            // Si el texto trae una imagen, recién entonces se pide la foto.
            if (_estado.value.dato?.imagen != null) cargarFoto() else _foto.value = FotoNegocio()
        }
    }

    fun guardar(datos: WebRequest) {
        viewModelScope.launch {
            _estado.pedir("Configuración web guardada.") { api.guardarWeb(datos) }
        }
    }

    private suspend fun cargarFoto() {
        val bytes = api.imagen()
        // If no bytes arrive or they fail to decode, the bitmap becomes null and the preview is
        // cleared.
        val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        _foto.value = _foto.value.copy(bitmap = bitmap?.asImageBitmap())
    }

    /**
     * Achica la foto y la manda. Acá solo se maneja el estado y el mensaje
     * de error.
     */
    fun subirFoto(original: ByteArray) {
        // Marked busy before the coroutine starts, so the screen shows it at once, and any earlier
        // error is cleared for the new attempt.
        _foto.value = _foto.value.copy(subiendo = true, error = null)
        viewModelScope.launch {
            // Shrinking runs on the Default dispatcher to keep heavy image work off the main
            // thread. A null result means the bytes could not be read as an image.
            val liviana = withContext(Dispatchers.Default) { achicarFoto(original) }
            if (liviana == null) {
                _foto.value = _foto.value.copy(
                    subiendo = false,
                    error = "No se pudo leer esa imagen. Probá con otra.",
                )
                return@launch
            }

            // runCatching turns a thrown request into null, so a network failure and an
            // unsuccessful response both reach the error branch below.
            val respuesta = runCatching { api.subirImagen(liviana) }.getOrNull()
            _foto.value = if (respuesta != null && respuesta.isSuccessful) {
                // The preview is decoded from the shrunk bytes that were sent, not from the
                // original.
                val bitmap = BitmapFactory.decodeByteArray(liviana, 0, liviana.size)
                // A fresh FotoNegocio resets subiendo and error in one step.
                FotoNegocio(bitmap = bitmap?.asImageBitmap())
            } else {
                _foto.value.copy(
                    subiendo = false,
                    error = respuesta?.detalleError() ?: "No se pudo subir la foto. Probá de nuevo.",
                )
            }
        }
    }

    fun quitarFoto() {
        _foto.value = _foto.value.copy(subiendo = true, error = null)
        viewModelScope.launch {
            val respuesta = runCatching { api.quitarImagen() }.getOrNull()
            _foto.value = if (respuesta != null && respuesta.isSuccessful) {
                // Resetting to the default state drops the bitmap and clears the busy flag and
                // error together.
                FotoNegocio()
            } else {
                _foto.value.copy(
                    subiendo = false,
                    error = respuesta?.detalleError() ?: "No se pudo quitar la foto.",
                )
            }
        }
    }
}
