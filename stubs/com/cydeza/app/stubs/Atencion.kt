/*
 * Stands in for the app's backend: atencion/… (how Angela answers, her documents, the
 * conversations and their handovers), and the test chat: a plain stand-in for the assistant that
 * answers from the business's own data (its services, prices and hours).
 */
package com.cydeza.app.stubs

import com.cydeza.app.data.v2.AdjuntoV2
import com.cydeza.app.data.v2.ClienteConversacionV2
import com.cydeza.app.data.v2.ConfigAtencionCambiosV2
import com.cydeza.app.data.v2.ControlV2
import com.cydeza.app.data.v2.ConversacionV2
import com.cydeza.app.data.v2.DerivacionV2
import com.cydeza.app.data.v2.DocumentoEntradaV2
import com.cydeza.app.data.v2.DocumentoV2
import com.cydeza.app.data.v2.MensajeV2
import com.cydeza.app.data.v2.ProbarSalidaV2
import com.cydeza.app.data.v2.ProbarV2
import com.cydeza.app.data.v2.ResponderV2
import java.time.Instant

/** The team's messages go out as "persona", with their author. */
fun Mensaje.aV2() = MensajeV2(
    id, if (de == "equipo") "persona" else de, texto, "whatsapp", cuando.toString(), autor,
    adjunto?.let { AdjuntoV2(id, "imagen") },
)

fun Documento.aV2() = DocumentoV2(id, nombre, tipo, contenido, activo, oficial)

fun documento(n: Negocio, id: Int) =
    Estado.documentos.firstOrNull { it.id == id && it.negocioId == n.id } ?: falla(404, "Ese documento no existe.")

/** The parts of a multipart body, by name. */
fun Pedido.partes(): Map<String, ByteArray> {
    val borde = ("--" + req.getHeader("Content-Type").orEmpty().substringAfter("boundary=").trim()).toByteArray()
    val todo = req.body.clone().readByteArray()
    val texto = String(todo, Charsets.ISO_8859_1)
    return texto.split(String(borde, Charsets.ISO_8859_1)).filter { "\r\n\r\n" in it }.associate { parte ->
        val cabecera = parte.substringBefore("\r\n\r\n")
        Regex("name=\"([^\"]*)\"").find(cabecera)!!.groupValues[1] to
            parte.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
    }
}

private val DIAS = listOf("lunes", "martes", "miércoles", "jueves", "viernes", "sábado", "domingo")

/** Angela's stand-in: hours when asked for them, a named service's price and length, or what the business offers. */
fun Negocio.responder(mensaje: String): String {
    val m = mensaje.lowercase()
    val servicios = Estado.servicios.filter { it.negocioId == id && it.activo }
    val nombrados = servicios.filter { m.contains(it.nombre.lowercase()) }
    fun precio(s: Servicio) = when {
        config.reglas.noDarPrecios && s.id !in config.reglas.preciosVisibles -> "el precio te lo pasa alguien del equipo"
        s.precio == null -> "el precio lo consultamos"
        else -> "sale $ ${s.precio!!.toInt()}"
    }
    return when {
        Regex("horario|abren|abierto|cierran").containsMatchIn(m) -> "Atendemos " + horarios.dias.mapIndexedNotNull { i, r ->
            if (r.isEmpty()) null else "${DIAS[i]} de " + r.joinToString(" y ") { "${it.desde} a ${it.hasta}" }
        }.joinToString(", ") + "."
        nombrados.isNotEmpty() -> nombrados.joinToString(" ") { "${it.nombre}: ${precio(it)} y dura ${it.duracion} minutos." }
        else -> "¡Hola! Soy Angela, de $nombre. Hacemos ${servicios.joinToString(", ") { it.nombre }}. ¿Querés un turno?"
    }
}

val rutasAtencion = listOf(
    GET("atencion/config") { ok(n.config) },
    // Who answers: the user who took it over (control), or Angela; and its open handovers.
    GET("atencion/conversaciones/{id}", "atencion.ver") {
        val c = Estado.cliente(n, id())
        ok(ConversacionV2(
            ClienteConversacionV2(c.id, c.nombre, c.telefono, "whatsapp"),
            Estado.mensajes.filter { it.clienteId == c.id }.sortedBy { it.cuando }.map { it.aV2() },
            control = c.atiende?.let { u -> ControlV2(Estado.usuarios.first { it.id == u }.nombre, u == yo.id) },
            derivaciones = Estado.derivaciones.filter { it.clienteId == c.id && it.abierta }.map { DerivacionV2(it.id, it.tipo, it.motivo) },
        ))
    },
    POST("atencion/conversaciones/{id}/tomar", "atencion.ver") {
        Estado.cliente(n, id()).atiende = yo.id
        vacio()
    },
    POST("atencion/conversaciones/{id}/devolver", "atencion.ver") {
        Estado.cliente(n, id()).atiende = null
        vacio()
    },
    // The reply is stored as the team's message, written by the user.
    POST("atencion/conversaciones/{id}/responder", "atencion.ver") {
        val c = Estado.cliente(n, id())
        val m = Mensaje(Estado.nuevoId(), c.id, "equipo", cuerpo<ResponderV2>().texto, Instant.now(), yo.nombre)
        Estado.mensajes += m
        ok(m.aV2(), 201)
    },
    DELETE("atencion/conversaciones/{id}", "atencion.ver") {
        val c = Estado.cliente(n, id())
        Estado.mensajes.removeAll { it.clienteId == c.id }
        vacio()
    },
    // An attachment's id is its message's.
    GET("atencion/adjuntos/{id}", "atencion.ver") {
        val m = Estado.mensajes.firstOrNull { it.id == id() && it.adjunto != null && Estado.cliente(n, it.clienteId).negocioId == n.id }
            ?: return@GET error(404, "Ese adjunto no existe.")
        bytes(m.adjunto!!, "image/png")
    },
    POST("atencion/derivaciones/{id}/cerrar", "atencion.ver") {
        val d = Estado.derivaciones.firstOrNull { it.id == id() && it.negocioId == n.id } ?: return@POST error(404, "Esa derivación no existe.")
        d.abierta = false
        vacio()
    },
    // Only what comes changes.
    PUT("atencion/config", "atencion.configurar") {
        val c = cuerpo<ConfigAtencionCambiosV2>()
        val a = n.config
        n.config = a.copy(
            pausada = c.pausada ?: a.pausada, tono = c.tono ?: a.tono, longitud = c.longitud ?: a.longitud,
            emojis = c.emojis ?: a.emojis, instrucciones = c.instrucciones ?: a.instrucciones, reglas = c.reglas ?: a.reglas,
            recordatorios = c.recordatorios ?: a.recordatorios, sena = c.sena ?: a.sena,
            avisosEquipo = c.avisosEquipo ?: a.avisosEquipo, confirmacion = c.confirmacion ?: a.confirmacion,
        )
        ok(n.config)
    },
    GET("atencion/documentos", "atencion.ver") { ok(Estado.documentos.filter { it.negocioId == n.id }.map { it.aV2() }) },
    POST("atencion/documentos", "atencion.configurar") {
        val e = cuerpo<DocumentoEntradaV2>()
        if (e.nombre.isBlank() || e.contenido.isNullOrBlank()) falla(400, "Poné el nombre y el texto.")
        val d = Documento(Estado.nuevoId(), n.id, e.nombre.trim(), "texto", e.contenido)
        Estado.documentos += d
        ok(d.aV2(), 201)
    },
    // The stand-in keeps no text from a PDF, only that it is one.
    POST("atencion/documentos/pdf", "atencion.configurar") {
        val partes = partes()
        val nombre = partes["nombre"]?.toString(Charsets.UTF_8)?.trim().orEmpty()
        val archivo = partes["archivo"] ?: falla(400, "Falta el archivo.")
        if (nombre.isEmpty()) falla(400, "Poné el nombre del documento.")
        if (!archivo.copyOfRange(0, minOf(5, archivo.size)).contentEquals("%PDF-".toByteArray())) falla(400, "Ese archivo no es un PDF.")
        val d = Documento(Estado.nuevoId(), n.id, nombre, "pdf", null)
        Estado.documentos += d
        ok(d.aV2(), 201)
    },
    PUT("atencion/documentos/{id}", "atencion.configurar") {
        val d = documento(n, id())
        val e = cuerpo<DocumentoEntradaV2>()
        d.nombre = e.nombre
        e.contenido?.let { d.contenido = it }
        e.activo?.let { d.activo = it }
        e.oficial?.let { d.oficial = it }
        ok(d.aV2())
    },
    DELETE("atencion/documentos/{id}", "atencion.configurar") {
        Estado.documentos -= documento(n, id())
        vacio()
    },
    POST("atencion/probar", "atencion.ver") { ok(ProbarSalidaV2(n.responder(cuerpo<ProbarV2>().mensaje))) },
    // Today's notice about a client goes once someone has seen to it.
    POST("atencion/conversaciones/{id}/descartar-aviso", "atencion.ver") {
        Estado.cliente(n, id()).aviso = null
        vacio()
    },
)
