package com.cydeza.app.data.network

import com.cydeza.app.data.detalleError
import com.cydeza.app.data.model.ClienteResumenDto
import com.cydeza.app.data.model.ConversacionDto
import com.cydeza.app.data.model.MensajeDto
import com.cydeza.app.data.model.TurnoResumenDto
import com.cydeza.app.data.v2.ApiV2
import com.cydeza.app.data.v2.ClienteBandejaV2
import com.cydeza.app.data.v2.ClienteEntradaV2
import com.cydeza.app.data.v2.ClienteV2
import com.cydeza.app.data.v2.ClientesAjustesV2
import com.cydeza.app.data.v2.NuevaPersonaV2
import com.cydeza.app.data.v2.QueEsV2
import com.cydeza.app.data.v2.ResponderV2
import com.cydeza.app.data.v2.TurnoV2
import com.cydeza.app.data.v2.ZONA_POR_DEFECTO
import com.cydeza.app.data.v2.errorDe
import com.cydeza.app.data.v2.horaLocalIso
import com.cydeza.app.data.v2.rolMensaje

import retrofit2.Response

import java.time.LocalDate

private const val PAGINAS_CLIENTES = 5

// Marca que precede al texto de un mensaje con adjunto: el grupo 1 dice si es imagen
// o archivo, el grupo 2 (opcional) trae la descripción del comprobante de pago.
val MARCA_ADJUNTO = Regex("^\\[(?:El cliente mand\u00f3|Mand\u00f3) (una imagen|un archivo)(?:: (un comprobante de pago[^\\]]*)|\\. Se lee: \u00ab[\\s\\S]*?\u00bb)?\\]\\s*")

/**
 * Returns null when there is no mark or no receipt group. drop(4) removes "un c", so "un
 * comprobante de pago" becomes "Comprobante de pago".
 */
fun comprobanteDe(texto: String): String? =
    MARCA_ADJUNTO.find(texto)?.groupValues
        ?.getOrNull(2)
        ?.takeIf { it.isNotEmpty() }
        // "un comprobante…" pasa a "Comprobante…"
        ?.let { "\uD83E\uDDFE C" + it.drop(4) }

/**
 * Text without a mark is returned unchanged.
 */
private fun vistaPrevia(texto: String): String {
    val marca = MARCA_ADJUNTO.find(texto) ?: return texto
    // Everything after the mark, including the trailing whitespace the pattern consumed, is
    // dropped from the preview.
    val resto = texto.substring(marca.range.last + 1)
    val etiqueta = comprobanteDe(texto)
        ?: if (marca.groupValues[1] == "una imagen") "\uD83D\uDCF7 Foto" else "\uD83D\uDCC4 Archivo"
    // A blank remainder leaves only the label, with no separator.
    return if (resto.isNotBlank()) "$etiqueta \u00b7 $resto" else etiqueta
}

/**
 * Las fachadas del backend que tocan el HISTORIAL: la lista de personas, las
 * fichas, crear una persona a mano, y tomar o devolver la charla. Hablan con el
 * backend CON token y usan `ApiV2`.
 *
 * `verConversacion` ARMA la `ConversacionDto` que la pantalla de la charla
 * consume, juntando la conversación (cliente + mensajes) con los turnos de la
 * persona, para que la pantalla no tenga que saber de dónde sale cada dato.
 */
class HistorialApi(private val api: ApiV2) {

    suspend fun listarClientes(
        q: String = "", tipo: String? = null, conMensajes: Boolean = false,
        filtro: String? = null, orden: String? = null,
    ): Response<List<ClienteResumenDto>> {
        // El backend pagina y la suite muestra la lista entera, así que
        // juntamos páginas hasta cubrir el total, con un tope de 5 páginas.
        val juntados = mutableListOf<ClienteBandejaV2>()
        for (pagina in 1..PAGINAS_CLIENTES) {
            // A blank search is sent as null rather than an empty string, and conMensajes=false is
            // sent as null instead of false, so that filter is only applied when it is on.
            val r = api.bandeja(q.trim().ifEmpty { null }, pagina, tipo, if (conMensajes) true else null, filtro, orden)
            // A missing body on the first page returns that page's error; on a later page the loop
            // stops and the pages already gathered are returned as a success.
            val cuerpo = r.body() ?: return if (pagina == 1) r.errorDe() else break
            juntados += cuerpo.items
            // Stops once the gathered count reaches the reported total, or when a page comes back
            // empty, so a total larger than the real list cannot keep the loop asking for pages;
            // with 5 pages as the ceiling, anything beyond them is left out.
            if (juntados.size >= cuerpo.total || cuerpo.items.isEmpty()) break
        }
        return Response.success(
            juntados.map {
                ClienteResumenDto(
                    it.id, it.nombre, it.telefono ?: "",
                    it.ultimoMensaje?.texto?.let { texto -> vistaPrevia(texto) },
                    horaLocalIso(it.ultimoMensaje?.creadoEn),
                    it.ultimoMensaje?.de?.let { de -> rolMensaje(de) },
                    it.esperaRespuesta, it.dni, it.nuevo, it.tipo, it.email,
                    it.turnos, it.visitas, it.ausencias, it.cancelados,
                    it.proximoTurno?.fecha, it.proximoTurno?.hora, it.ultimaVisita,
                )
            },
        )
    }

    /** Archivo adjunto de un mensaje. null si no se pudo traer. */
    suspend fun adjunto(id: Int): ByteArray? = try {
        api.adjunto(id).body()?.bytes()
    } catch (e: Throwable) {
        null
    }

    /** La ficha de una persona. null si no se pudo traer. */
    suspend fun cliente(id: Int): ClienteV2? = try {
        api.cliente(id).body()
    } catch (e: Throwable) {
        null
    }

    /** Guarda nombre, teléfono y DNI. null si se guardó; si no, el mensaje de error. */
    suspend fun guardarCliente(id: Int, nombre: String, telefono: String, dni: String): String? = try {
        val r = api.editarCliente(id, ClienteEntradaV2(nombre.trim(), telefono.trim(), dni.trim()))
        // Uses the backend's detail when there is one, otherwise a generic message; a thrown
        // exception is reported as no connection.
        if (r.isSuccessful) null else r.detalleError() ?: "No se pudieron guardar los datos."
    } catch (e: Throwable) {
        "Sin conexión con el servidor."
    }

    /** La preferencia "controlar clientes nuevos" — null si no se pudo leer. */
    suspend fun controlarNuevos(): Boolean? = try {
        api.ajustesClientes().body()?.controlarNuevos
    } catch (e: Throwable) {
        null
    }

    /**
     * Any exception counts as not saved, the same as an unsuccessful response.
     */
    suspend fun guardarControlarNuevos(activo: Boolean): Boolean = try {
        api.guardarAjustesClientes(ClientesAjustesV2(activo)).isSuccessful
    } catch (e: Throwable) {
        false
    }

    /**
     * Crea una persona a mano.
     * Devuelve el id nuevo, o un mensaje de error listo para mostrar.
     */
    suspend fun crearPersona(
        nombre: String, telefono: String, dni: String, email: String, tipo: String,
    ): Pair<Int?, String?> {
        return try {
            val r = api.crearPersona(
                NuevaPersonaV2(
                    nombre.trim().ifEmpty { null }, telefono.trim().ifEmpty { null },
                    dni.trim().ifEmpty { null }, email.trim().ifEmpty { null }, tipo,
                ),
            )
            val cuerpo = r.body()
            // Success without a body is treated as a failure, so an id is only returned alongside
            // a null error.
            if (r.isSuccessful && cuerpo != null) cuerpo.id to null
            else null to (r.detalleError() ?: "No se pudo guardar.")
        } catch (e: Throwable) {
            null to "Sin conexión con el servidor."
        }
    }

    /** Los turnos de la persona, de pasado y de futuro. null si no se pudieron traer. */
    suspend fun turnosDe(id: Int): List<TurnoV2>? = try {
        // Turns are requested from five years back to one year ahead of today in the default zone.
        val hoy = LocalDate.now(ZONA_POR_DEFECTO)
        api.turnos(hoy.minusYears(5).toString(), hoy.plusYears(1).toString(), id).body()
    } catch (e: Throwable) {
        null
    }

    /**
     * Los datos de "¿Quién es?": tipo, si Angela contesta y si le pide seña.
     */
    suspend fun guardarQueEs(
        id: Int,
        tipo: String? = null,
        angelaContesta: Boolean? = null,
        sinSena: Boolean? = null,
    ): ClienteV2? = try {
        api.editarQueEs(id, QueEsV2(tipo, angelaContesta, sinSena)).body()
    } catch (e: Throwable) {
        null
    }

    /**
     * Borra (archiva) la persona. null si se pudo; si no, el mensaje de error.
     */
    suspend fun borrarPersona(id: Int): String? = try {
        val r = api.archivarCliente(id)
        if (r.isSuccessful) null else "No se pudo borrar. Probá de nuevo."
    } catch (e: Throwable) {
        "No hay conexión. Probá de nuevo."
    }

    /**
     * Manda un mensaje a la persona en la charla.
     */
    suspend fun responder(id: Int, texto: String): Response<Unit> =
        api.responder(id, ResponderV2(texto)).let {
            if (it.isSuccessful) Response.success(Unit) else it.errorDe()
        }

    /** Toma la charla desde la app. */
    suspend fun tomarConversacion(id: Int): Response<Unit> =
        api.tomarConversacion(id).let {
            if (it.isSuccessful) Response.success(Unit) else it.errorDe()
        }

    /**
     * "Se la devuelvo a la IA": cierra cada derivación por su id y recién
     * entonces devuelve la charla.
     */
    suspend fun devolverAAngela(id: Int, derivaciones: List<Int>): Response<Unit> {
        // Each derivation is closed one by one before the chat is handed back; any failure or
        // exception here is not checked, so the hand-back is still attempted and only its own
        // response is returned.
        derivaciones.forEach { api.cerrarDerivacion(it) }
        return api.devolverAAngela(id)
    }

    /** Limpia la charla en el backend. */
    suspend fun limpiarChat(id: Int): Response<Unit> = api.limpiarConversacion(id)

    // --- Armado de la conversación completa. ---
    /** Arma la `ConversacionDto` que la pantalla de la charla necesita, juntando la
     * conversación (cliente + mensajes) con los turnos de la persona. Si la
     * conversación no llega, devuelve su error; si los turnos vienen sin cuerpo,
     * quedan vacíos. */
    suspend fun verConversacion(id: Int): Response<ConversacionDto> {
        val r = api.conversacion(id)
        val conv = r.body() ?: return r.errorDe()
        val hoy = LocalDate.now(ZONA_POR_DEFECTO)
        // Here the window is two years back and one ahead, narrower than turnosDe's five years
        // back; turns outside it never reach the summary. A turns call without a body leaves the
        // list empty instead of failing the whole chat.
        val turnos = api.turnos(hoy.minusYears(2).toString(), hoy.plusYears(1).toString(), id).body()
            ?: emptyList()
        val telefono = conv.cliente.telefono ?: ""
        val mensajes = conv.mensajes.map { m ->
            MensajeDto(
                m.id, rolMensaje(m.de), m.texto,
                horaLocalIso(m.creadoEn) ?: m.creadoEn,
                if (m.de == "persona") m.autor ?: "Desde el teléfono" else null,
                m.adjunto?.id, m.adjunto?.tipo,
            )
        }
        val control = conv.control
        // Who holds the chat: "vos" when it is the current user, otherwise the controller's name;
        // null when nobody has taken it.
        val quienControla = if (control != null) (if (control.esVos) "vos" else control.nombre) else null
        // Los 5 turnos más recientes.
        val ultimosTurnos = turnos.sortedByDescending { it.inicio }.take(5).map {
            // Builds a local date-time string from date and time, e.g. fecha 2024-03-10 and hora
            // 09:30 give "2024-03-10T09:30:00".
            TurnoResumenDto(it.id, "${it.fecha}T${it.hora}:00", it.servicio, it.estado)
        }
        return Response.success(
            ConversacionDto(
                conv.cliente.id, conv.cliente.nombre, telefono, telefono,
                conv.cliente.canalOrigen ?: "web", conv.mensajes.size, mensajes, ultimosTurnos,
                quienControla, conv.derivaciones.map { it.motivo }, conv.derivaciones.map { it.id },
            ),
        )
    }

}
