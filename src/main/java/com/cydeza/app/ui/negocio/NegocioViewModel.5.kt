package com.cydeza.app.ui.negocio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydeza.app.data.detalleError
import com.cydeza.app.data.network.NegocioApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class NegocioViewModel(
    private val negocioApi: NegocioApi,
) : ViewModel() {

    private val _uiState = MutableStateFlow(NegocioUiState())

    /**
     * Guarda toda la edición pendiente del negocio. Antes valida los lugares de cada servicio, la seña,
     * el aviso por WhatsApp y los recordatorios; si algo falta, muestra el error y no guarda nada.
     */
    fun guardarTodo() {
        // Earlier messages are cleared first, so only the current result is shown.
        limpiarMensajes()
        val s = _uiState.value
        // Without a loaded original there is nothing to compare against, so nothing is saved.
        val original = s.original ?: return
        // Services without a name are dropped before any check and are not saved.
        val servicios = s.servicios.filter { it.nombre.isNotBlank() }
        // Un servicio no puede tener algunos lugares con nombre y otros vacíos.
        val lugaresAMedias = servicios.firstOrNull { dto ->
            dto.lugares.count { it.isNotBlank() } in 1 until dto.capacidad
        }
        // A service passes only when none or all of its places are named; with capacity 3, naming
        // 2 places fails, while naming 0 or 3 passes.
        if (lugaresAMedias != null) {
            _uiState.value = s.copy(
                errorGlobal = "${lugaresAMedias.nombre}: poné el nombre de cada lugar, o dejalos todos vacíos."
            )
            return
        }
        // Only the digits are kept, so "$ 5.000" becomes 5000; an empty or digit-less amount
        // becomes 0.
        val montoSena = s.sena.monto.filter { it.isDigit() }.toIntOrNull() ?: 0
        if (s.personalidad.pedirSena && (montoSena <= 0 || s.datos.aliasPago.isBlank())) {
            _uiState.value = s.copy(errorGlobal = "Para pedir seña completá el monto y el alias.")
            return
        }
        // Needs at least 10 digits no matter how they are spaced; "388 400 1122" has exactly 10.
        if (s.sena.avisoWhatsapp && s.sena.avisoNumero.count { it.isDigit() } < 10) {
            _uiState.value = s.copy(
                errorGlobal = "Poné el WhatsApp para el aviso con código de área (ej.: 388 400 1122)."
            )
            return
        }
        val horasAntes = s.recordatorios.horasAntes.toIntOrNull()
        // 168 hours is one week; a blank or non-numeric value gives null and fails here too.
        if (s.recordatorios.activo && (horasAntes == null || horasAntes !in 1..168)) {
            _uiState.value = s.copy(errorGlobal = "Recordatorios: poné cuántas horas antes (de 1 a 168).")
            return
        }
        _uiState.value = s.copy(guardando = SeccionGuardando.TODO)
        viewModelScope.launch {
            // Saves the snapshot taken at the start, not whatever the state holds when the
            // coroutine runs.
            guardarSecciones(s, original, servicios, montoSena, horasAntes)
        }
    }

    /** Convierte el mapa de edición al formato que se guarda: "cerrado" o "apertura-cierre" (+ tarde). */
    private fun horariosParaGuardar(h: Map<String, HorarioDiaEdit>): Map<String, String> = h.mapValues { (_, v) ->
        when {
            !v.abierto -> "cerrado"
            // A day with an afternoon shift is saved as "09:00-13:00,16:00-20:00".
            v.tardeActiva -> "${v.apertura}-${v.cierre},${v.tardeApertura}-${v.tardeCierre}"
            else -> "${v.apertura}-${v.cierre}"
        }
    }

    /** Abre el panel de importación en blanco. */
    fun abrirImportar() {
        _uiState.value = _uiState.value.copy(importacion = ImportacionUi())
    }

    /** Cierra el lector de servicios sin agregar nada. */
    fun cerrarImportar() {
        _uiState.value = _uiState.value.copy(importacion = null)
    }

    /** Guarda el texto a importar para que el lector lo ordene. */
    fun onImportarTexto(texto: String) {
        val imp = _uiState.value.importacion ?: return
        _uiState.value = _uiState.value.copy(importacion = imp.copy(texto = texto))
    }

    /** Marca o desmarca un servicio leído para que se agregue. */
    fun onImportarElegido(indice: Int, elegido: Boolean) {
        val imp = _uiState.value.importacion ?: return
        val set = if (elegido) imp.elegidos + indice else imp.elegidos - indice
        _uiState.value = _uiState.value.copy(importacion = imp.copy(elegidos = set))
    }

    /** Manda el texto al lector de servicios para ordenarlo y muestra la revisión al llegar. */
    fun leerImportacion() {
        val imp = _uiState.value.importacion ?: return
        val texto = imp.texto.trim()
        // Blank text sends no request.
        if (texto.isEmpty()) return
        _uiState.value = _uiState.value.copy(importacion = imp.copy(cargando = true, error = null))
        viewModelScope.launch {
            val resp = runCatching { negocioApi.leerImportacion(texto) }.getOrNull()
            val salida = resp?.body()
            val actual = _uiState.value
            val nuevo = if (resp != null && resp.isSuccessful && salida != null) {
                imp.copy(
                    cargando = false,
                    leido = salida,
                    elegidos = salida.servicios.indices.toSet(), // todos elegidos por defecto
                )
            } else {
                imp.copy(
                    cargando = false,
                    error = resp?.let { detalleError(it) }
                        ?: "No se pudo leer. Revisá la conexión y probá de nuevo.",
                )
            }
            // The panel is rebuilt from the copy taken before the request, so text edited while
            // loading is replaced; the rest of the screen comes from the current state.
            _uiState.value = actual.copy(importacion = nuevo)
        }
    }

    /**
     * Pasa los servicios elegidos al catálogo (crea o actualiza) y luego recarga la lista.
     */
    fun confirmarImportacion() {
        val imp = _uiState.value.importacion ?: return
        val salida = imp.leido ?: return
        // Selected indices are matched against the list that was read, so an index outside the
        // list adds nothing.
        val elegidos = salida.servicios.filterIndexed { i, _ -> i in imp.elegidos }
        if (elegidos.isEmpty()) return
        _uiState.value = _uiState.value.copy(importacion = imp.copy(cargando = true, error = null))
        viewModelScope.launch {
            val resp = runCatching { negocioApi.confirmarImportacion(elegidos) }.getOrNull()
            val resultado = resp?.body()
            if (resp == null || !resp.isSuccessful || resultado == null) {
                val mas = resp?.let { detalleError(it) }?.let { " $it" }
                    ?: " Probá de nuevo; si sigue pasando, avisanos."
                _uiState.value = _uiState.value.copy(
                    importacion = imp.copy(cargando = false, error = "No se pudieron agregar los servicios.$mas")
                )
                return@launch
            }
            // El catálogo cambió: recarga el negocio y la lista.
            val negResp = runCatching { negocioApi.ver() }.getOrNull()
            val negNuevo = negResp?.body()
            val actual = _uiState.value
            _uiState.value = actual.copy(
                negocio = negNuevo ?: actual.negocio,
                servicios = negNuevo?.servicios ?: actual.servicios,
                original = actual.original?.copy(servicios = negNuevo?.servicios ?: actual.servicios),
                importacion = null, // cierra el asistente
                okMensaje = "Listo: ${resultado.creados} servicio(s) nuevo(s) y ${resultado.actualizados} actualizado(s).",
            )
        }
    }

}
