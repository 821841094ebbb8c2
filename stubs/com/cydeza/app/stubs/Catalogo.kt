/*
 * Stands in for the app's backend: servicios, secciones and profesionales (what the business
 * offers and who gives it).
 */
package com.cydeza.app.stubs

import com.cydeza.app.data.v2.HorarioProfesionalV2
import com.cydeza.app.data.v2.ProfesionalV2
import com.cydeza.app.data.v2.ServicioV2

fun Servicio.aV2() = ServicioV2(
    id, nombre, seccion, descripcion, activo, precio, duracion, capacidad,
    lugares = Estado.profesionales.filter { it.activo && id in it.servicios }.map { it.nombre },
)

fun Profesional.aV2() = ProfesionalV2(id, nombre, activo, telefono, dias != null, servicios.toList())

fun profesional(n: Negocio, id: Int) =
    Estado.profesionales.firstOrNull { it.id == id && it.negocioId == n.id } ?: falla(404, "Ese profesional no existe.")

val rutasCatalogo = listOf(
    GET("servicios") {
        val todos = q("inactivos")?.toBoolean() ?: true
        ok(Estado.servicios.filter { it.negocioId == n.id && (todos || it.activo) }.map { it.aV2() })
    },
    GET("profesionales") {
        val todos = q("inactivos")?.toBoolean() ?: false
        ok(Estado.profesionales.filter { it.negocioId == n.id && (todos || it.activo) }.map { it.aV2() })
    },
    GET("profesionales/{id}/horario") {
        val p = profesional(n, id())
        ok(HorarioProfesionalV2(p.dias != null, p.dias ?: n.horarios.dias))
    },
)
