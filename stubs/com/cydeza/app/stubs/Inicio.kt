/*
 * Stands in for the app's backend: inicio (Today), computed from the state: what needs attention
 * (tipo "sena", "por_confirmar", "completar" for today's turnos already over, "aviso", "derivacion"),
 * the next seven days' turno counts, the latest conversations, today's turnos (not cancelled) and the
 * next pending one, with the business's name for the greeting.
 */
package com.cydeza.app.stubs

import com.cydeza.app.data.v2.AtencionV2
import com.cydeza.app.data.v2.ConversacionInicioV2
import com.cydeza.app.data.v2.DerivacionInicioV2
import com.cydeza.app.data.v2.DiaSemanaV2
import com.cydeza.app.data.v2.InicioV2
import com.cydeza.app.data.v2.UltimoInicioV2

val rutasInicio = listOf(
    GET("inicio") {
        val turnos = Estado.turnos.filter { it.negocioId == n.id }.sortedBy { it.inicio }
        val clientes = Estado.clientes.filter { it.negocioId == n.id && !it.archivado }
        val atencion = turnos.filter { it.estado == "pendiente_sena" }.map { AtencionV2("sena", it.aV2()) } +
            turnos.filter { it.estado == "por_confirmar" }.map { AtencionV2("por_confirmar", it.aV2()) } +
            turnos.filter { it.estado == "confirmado" && it.inicio.toLocalDate() == n.hoy() && it.fin < n.ahora() }
                .map { AtencionV2("completar", it.aV2()) } +
            clientes.filter { it.aviso != null }.map { AtencionV2("aviso", cliente = it.corto(), aviso = it.aviso) } +
            Estado.derivaciones.filter { it.negocioId == n.id && it.abierta }.map { d ->
                AtencionV2("derivacion", derivacion = DerivacionInicioV2(d.id, d.motivo, Estado.cliente(n, d.clienteId).corto()))
            }
        val semana = (0L until 7L).map { n.hoy().plusDays(it) }.map { dia ->
            DiaSemanaV2(dia.toString(), turnos.count { it.vigente && it.inicio.toLocalDate() == dia })
        }
        val charlas = clientes.mapNotNull { c -> Estado.mensajes.filter { it.clienteId == c.id }.maxByOrNull { it.cuando }?.let { c to it } }
            .sortedByDescending { it.second.cuando }.take(5).map { (c, m) ->
                val hora = hhmm(m.cuando.atZone(n.zonaId()).toLocalDateTime())
                ConversacionInicioV2(c.id, c.nombre, UltimoInicioV2(m.de, m.texto, hora))
            }
        val hoy = turnos.filter { it.estado != "cancelado" && it.inicio.toLocalDate() == n.hoy() }
        val proximo = turnos.firstOrNull { it.estado in listOf("confirmado", "por_confirmar", "pendiente_sena") && it.inicio > n.ahora() }
        ok(InicioV2(atencion, semana, charlas, n.nombre, hoy.map { it.aV2() }, proximo?.aV2()))
    },
)
