/*
 * Stands in for the app's backend: equipo (the business's members: the list, a new one with its
 * own user and password, a change of role, and leaving the team, which keeps the row inactive).
 */
package com.cydeza.app.stubs

import com.cydeza.app.data.v2.MiembroCambiosV2
import com.cydeza.app.data.v2.MiembroEntradaV2
import com.cydeza.app.data.v2.MiembroV2

fun Miembro.aV2() = MiembroV2(id, Estado.usuarios.first { it.id == usuarioId }.usuario, rol, permisosDe(rol), activa)

val rutasEquipo = listOf(
    GET("equipo", "equipo.ver") { ok(Estado.miembros.filter { it.negocioId == n.id }.map { it.aV2() }) },
    POST("equipo", "equipo.gestionar") {
        val datos = cuerpo<MiembroEntradaV2>()
        if (datos.email.isBlank() || datos.password.isBlank()) return@POST error(400, "Faltan el usuario o la contraseña.")
        if (Estado.usuarios.any { it.usuario.equals(datos.email, true) }) return@POST error(400, "Ese usuario ya existe.")
        val u = Usuario(Estado.nuevoId(), datos.email, datos.password, datos.nombre).also { Estado.usuarios += it }
        ok(Miembro(Estado.nuevoId(), u.id, n.id, datos.rol).also { Estado.miembros += it }.aV2(), 201)
    },
    // The owner's place is not changed from here.
    PATCH("equipo/{id}", "equipo.gestionar") {
        val m = Estado.miembros.firstOrNull { it.id == id() && it.negocioId == n.id && it.rol != "propietario" }
            ?: return@PATCH error(404, "Esa persona no está en el equipo.")
        val datos = cuerpo<MiembroCambiosV2>()
        datos.rol?.let { m.rol = it }
        datos.activa?.let { m.activa = it }
        ok(m.aV2())
    },
)
