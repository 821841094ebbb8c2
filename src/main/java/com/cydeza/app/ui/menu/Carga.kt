package com.cydeza.app.ui.menu

import com.cydeza.app.data.detalleError
import kotlinx.coroutines.flow.MutableStateFlow
import retrofit2.Response

/**
 * Default state is loading with no data, so a fresh screen shows progress before the first
 * response.
 */
data class Carga<T>(
    val cargando: Boolean = true,
    val dato: T? = null,
    val error: String? = null,
    val mensaje: String? = null,
    val enviando: Boolean = false,
)

/**
 * Corre un pedido sobre el estado: la primera carga marca `cargando`, las siguientes `enviando`
 * (y conservan el dato). Si sale bien guarda el dato y `mensajeOk`; si no, el motivo en `error`.
 */
suspend fun <T> MutableStateFlow<Carga<T>>.pedir(mensajeOk: String? = null, llamada: suspend () -> Response<T>) {
    value = value.copy(cargando = value.dato == null, enviando = value.dato != null, error = null, mensaje = null)
    value = try {
        val r = llamada()
        val dato = r.body()
        if (r.isSuccessful && dato != null) Carga(false, dato, mensaje = mensajeOk)
        else value.copy(cargando = false, enviando = false, error = r.detalleError() ?: "No se pudo completar.")
    } catch (e: Exception) {
        value.copy(cargando = false, enviando = false, error = "Sin conexión con el servidor.")
    }
}
