/*
 * Stands in for the app's backend: negocio/… (the business being looked at, with the caller's
 * role and permissions, its modules, plan features and trial end; its data, payment details and
 * what it still lacks to take bookings).
 */
package com.cydeza.app.stubs

import com.cydeza.app.data.v2.DatosNegocioV2
import com.cydeza.app.data.v2.DatosPagoV2
import com.cydeza.app.data.v2.ListoParaAtenderV2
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

/** What keeps Angela from taking bookings (bloqueos) and what is worth a look (avisos), read from the configuration. */
fun Negocio.revision(): ListoParaAtenderV2 {
    val servicios = Estado.servicios.filter { it.negocioId == id && it.activo }
    return ListoParaAtenderV2(
        listOfNotNull(
            "Cargá al menos un servicio que Angela ofrezca.".takeIf { servicios.isEmpty() },
            "Cargá el horario de atención.".takeIf { horarios.dias.all { it.isEmpty() } },
            "Angela está en pausa.".takeIf { config.pausada },
        ),
        listOfNotNull(
            "Para pedir seña falta el alias para cobrar.".takeIf { config.reglas.pedirSena && aliasPago.isNullOrBlank() },
            "Hay servicios sin precio.".takeIf { servicios.any { it.precio == null } },
            "Angela no tiene documentos activos para responder dudas.".takeIf { Estado.documentos.none { it.negocioId == id && it.activo } },
        ),
    )
}

val rutasNegocio = listOf(
    GET("negocio") { ok(n.actual(miembro!!)) },
    PUT("negocio/datos", "atencion.configurar") {
        val d = cuerpo<DatosNegocioV2>()
        if (d.nombre.isBlank()) falla(400, "Poné el nombre del negocio.")
        n.nombre = d.nombre.trim(); n.telefono = d.telefono; n.direccion = d.direccion; n.descripcion = d.descripcion
        n.aliasPago = d.aliasPago; n.titularPago = d.titularPago
        ok(n.actual(miembro!!))
    },
    PUT("negocio/pago", "atencion.configurar") {
        val d = cuerpo<DatosPagoV2>()
        n.aliasPago = d.aliasPago; n.titularPago = d.titularPago
        ok(n.actual(miembro!!))
    },
    GET("negocio/revision") { ok(n.revision()) },
)
