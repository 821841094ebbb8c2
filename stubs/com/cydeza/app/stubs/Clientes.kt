/*
 * Stands in for the app's backend: clientes/… (the business's people, found by name or phone; the
 * inbox of people with their last message and turno counts; a person's record, edits and archiving).
 */
package com.cydeza.app.stubs

import com.cydeza.app.data.v2.BandejaV2
import com.cydeza.app.data.v2.ClienteBandejaV2
import com.cydeza.app.data.v2.ClienteEntradaV2
import com.cydeza.app.data.v2.ClienteListaV2
import com.cydeza.app.data.v2.ClienteV2
import com.cydeza.app.data.v2.NuevaPersonaV2
import com.cydeza.app.data.v2.ProximoBandejaV2
import com.cydeza.app.data.v2.QueEsV2
import com.cydeza.app.data.v2.UltimoMensajeV2

fun Cliente.aV2() = ClienteV2(id, nombre, telefono, dni, tipo, angelaContesta, sinSena)

fun digitosDe(s: String?) = s.orEmpty().filter { it.isDigit() }

val rutasClientes = listOf(
    // Matches the name, or the phone's digits when the search has any.
    GET("clientes", "clientes.ver") {
        val buscar = q("buscar").orEmpty().trim()
        val d = digitosDe(buscar)
        ok(ClienteListaV2(Estado.clientes.filter { c ->
            c.negocioId == n.id && !c.archivado &&
                (c.nombre.orEmpty().contains(buscar, true) || (d.isNotEmpty() && digitosDe(c.telefono).contains(d)))
        }.map { it.aV2() }))
    },
    // The same phone (its last 8 digits) twice is refused unless forzar comes.
    POST("clientes", "clientes.ver") {
        val datos = cuerpo<ClienteEntradaV2>()
        val d = digitosDe(datos.telefono).takeLast(8)
        if (datos.forzar != true && d.length == 8 && Estado.clientes.any { it.negocioId == n.id && !it.archivado && digitosDe(it.telefono).endsWith(d) }) {
            return@POST error(409, "Ya hay una persona con ese teléfono.")
        }
        val c = Cliente(Estado.nuevoId(), n.id, datos.nombre, datos.telefono, datos.dni)
        // A person made by hand (NuevaPersonaV2) also brings tipo and email.
        runCatching { cuerpo<NuevaPersonaV2>() }.getOrNull()?.let { c.tipo = it.tipo; c.email = it.email }
        Estado.clientes += c
        ok(c.aV2(), 201)
    },
    // Filters: buscar (name, phone digits or DNI), tipo, conMensajes, filtro "esperan" (the last
    // message is the client's); orden "nombre", otherwise the latest conversation first. 20 a page.
    GET("clientes/bandeja", "clientes.ver") {
        val buscar = q("buscar").orEmpty().trim()
        val d = digitosDe(buscar)
        val filas = Estado.clientes.filter { it.negocioId == n.id && !it.archivado }.map { c ->
            c to Estado.mensajes.filter { it.clienteId == c.id }.maxByOrNull { it.cuando }
        }.filter { (c, ultimo) ->
            (c.nombre.orEmpty().contains(buscar, true) || (d.isNotEmpty() && (digitosDe(c.telefono).contains(d) || digitosDe(c.dni).contains(d)))) &&
                (q("tipo") == null || c.tipo == q("tipo")) && (q("conMensajes") != "true" || ultimo != null) &&
                (q("filtro") != "esperan" || ultimo?.de == "cliente")
        }.let { l -> if (q("orden") == "nombre") l.sortedBy { it.first.nombre.orEmpty() } else l.sortedByDescending { it.second?.cuando } }
        val pagina = q("pagina")?.toInt() ?: 1
        ok(BandejaV2(filas.drop((pagina - 1) * 20).take(20).map { (c, ultimo) ->
            val suyos = Estado.turnos.filter { it.clienteId == c.id }
            ClienteBandejaV2(
                c.id, c.nombre, c.telefono, "whatsapp", ultimo?.let { UltimoMensajeV2(it.de, it.texto, it.cuando.toString()) },
                ultimo?.de == "cliente", c.dni, false, c.tipo, c.angelaContesta, c.email, suyos.size,
                suyos.count { it.estado == "completado" }, suyos.count { it.estado == "ausente" }, suyos.count { it.estado == "cancelado" },
                suyos.filter { it.vigente && it.inicio > n.ahora() }.minByOrNull { it.inicio }?.let { ProximoBandejaV2(it.inicio.toLocalDate().toString(), hhmm(it.inicio)) },
                suyos.filter { it.estado == "completado" }.maxOfOrNull { it.inicio }?.toLocalDate()?.toString(),
            )
        }, filas.size))
    },
    GET("clientes/{id}", "clientes.ver") { ok(Estado.cliente(n, id()).aV2()) },
    // One route for both bodies the app sends (ClienteEntradaV2 and QueEsV2): what comes is changed.
    PATCH("clientes/{id}", "clientes.ver") {
        val c = Estado.cliente(n, id())
        val datos = cuerpo<ClienteEntradaV2>()
        val queEs = cuerpo<QueEsV2>()
        datos.nombre?.let { c.nombre = it }
        datos.telefono?.let { c.telefono = it.ifEmpty { null } }
        datos.dni?.let { c.dni = it.ifEmpty { null } }
        queEs.tipo?.let { c.tipo = it }
        queEs.angelaContesta?.let { c.angelaContesta = it }
        queEs.sinSena?.let { c.sinSena = it }
        ok(c.aV2())
    },
    // Archived people leave every list.
    POST("clientes/{id}/archivar", "clientes.ver") {
        val c = Estado.cliente(n, id())
        c.archivado = true
        ok(c.aV2())
    },
)
