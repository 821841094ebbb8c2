package com.cydeza.app.ui.agenda

import java.io.File
import java.time.LocalDate
import okhttp3.ResponseBody

/** Guarda el PDF del backend en el caché, nombrado por la fecha y, si hay, por `con`. */
internal class AgendaPdfArchivo(
    private val model: AgendaViewModel,
    private val con: String?,
    private val fecha: LocalDate,
    private val body: ResponseBody,
) {
    /** Devuelve el archivo guardado. */
    fun descargar(): File {
        val dir = File(model.contexto.cacheDir, "pdf").apply { mkdirs() }
        // Only ASCII letters and digits of `con` survive, so the name has no separators or spaces;
        // a null `con` gives no suffix, and a blank one still leaves a bare "_".
        val sufijo = con?.let { "_" + it.replace(Regex("[^A-Za-z0-9]"), "") } ?: ""
        val archivo = File(dir, "turnos_${fecha.format(ISO)}$sufijo.pdf")
        // Both streams are closed even if the copy throws; an existing file with the same date and
        // suffix is overwritten.
        body.byteStream().use { entrada -> archivo.outputStream().use { entrada.copyTo(it) } }
        return archivo
    }
}
