/*
 * Stands in for the app's backend: clientes/… (the business's people, found by name or phone).
 */
package com.cydeza.app.stubs

import com.cydeza.app.data.v2.ClienteEntradaV2
import com.cydeza.app.data.v2.ClienteListaV2
import com.cydeza.app.data.v2.ClienteV2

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
        Estado.clientes += c
        ok(c.aV2(), 201)
    },
)
