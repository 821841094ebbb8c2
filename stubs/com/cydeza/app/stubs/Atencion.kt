/*
 * Stands in for the app's backend: atencion/… (how Angela answers, her documents, the
 * conversations and their handovers).
 */
package com.cydeza.app.stubs

import com.cydeza.app.data.v2.AdjuntoV2
import com.cydeza.app.data.v2.ClienteConversacionV2
import com.cydeza.app.data.v2.ControlV2
import com.cydeza.app.data.v2.ConversacionV2
import com.cydeza.app.data.v2.DerivacionV2
import com.cydeza.app.data.v2.MensajeV2
import com.cydeza.app.data.v2.ResponderV2
import java.time.Instant

/** The team's messages go out as "persona", with their author. */
fun Mensaje.aV2() = MensajeV2(
    id, if (de == "equipo") "persona" else de, texto, "whatsapp", cuando.toString(), autor,
    adjunto?.let { AdjuntoV2(id, "imagen") },
)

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
)
