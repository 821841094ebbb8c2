/*
 * Stands in for the app's backend: negocio/… (the business being looked at, with the caller's
 * role and permissions, its modules, plan features and trial end).
 */
package com.cydeza.app.stubs

import com.cydeza.app.data.v2.NegocioActualV2
import com.cydeza.app.data.v2.PruebaVenceV2
import com.cydeza.app.data.v2.UsuarioNegocioV2
import java.time.temporal.ChronoUnit

fun Negocio.actual(m: Miembro) = NegocioActualV2(
    id = id, nombre = nombre, estado = estado, descripcion = descripcion, direccion = direccion,
    telefono = telefono, aliasPago = aliasPago, titularPago = titularPago, slug = slug, zonaHoraria = zona,
    modulos = modulos, permisos = permisosDe(m.rol), funciones = funciones, usuario = UsuarioNegocioV2(m.rol),
    pruebaVence = pruebaVence?.let { PruebaVenceV2(it.toString(), ChronoUnit.DAYS.between(hoy(), it).toInt()) },
)

val rutasNegocio = listOf(
    GET("negocio") { ok(n.actual(miembro!!)) },
)
