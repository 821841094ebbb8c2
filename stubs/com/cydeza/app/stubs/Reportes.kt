/*
 * Stands in for the app's backend: reportes/metricas and reportes/actividad, computed from the
 * stored turnos and messages of the period (hoy: today; semana: the last 7 days; mes: the last 30).
 */
package com.cydeza.app.stubs

import com.cydeza.app.data.v2.ActividadV2
import com.cydeza.app.data.v2.ConteoV2
import com.cydeza.app.data.v2.DiaActividadV2
import com.cydeza.app.data.v2.EstadoConfigV2
import com.cydeza.app.data.v2.EventoActividadV2
import com.cydeza.app.data.v2.MetricasV2
import com.cydeza.app.data.v2.StatsActividadV2
import com.cydeza.app.data.v2.TurnoEventoV2
import com.cydeza.app.data.v2.TurnosMetricasV2
import com.cydeza.app.data.v2.ValorAngelaV2
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

private fun Negocio.desde(periodo: String): LocalDate = hoy().minusDays(if (periodo == "hoy") 0 else if (periodo == "mes") 29 else 6)

private fun Negocio.turnosDesde(desde: LocalDate) = Estado.turnos.filter { it.negocioId == id && it.inicio.toLocalDate() in desde..hoy() }

private fun Negocio.mensajesDesde(desde: LocalDate) = Estado.mensajes.mapNotNull { m ->
    Estado.clientes.firstOrNull { it.id == m.clienteId && it.negocioId == id }
        ?.takeIf { m.cuando.atZone(zonaId()).toLocalDate() >= desde }?.let { m to it }
}

val rutasReportes = listOf(
    GET("reportes/metricas", "reportes.ver") {
        val periodo = p("periodo")
        val desde = n.desde(periodo)
        val turnos = n.turnosDesde(desde)
        val vigentes = turnos.filter { it.vigente }
        val mensajes = n.mensajesDesde(desde)
        val charlas = mensajes.map { it.second.id }.distinct()
        // A client is new when the first message ever stored from them falls in the period.
        val nuevos = charlas.count { c -> Estado.mensajes.filter { it.clienteId == c }.minOf { it.cuando }.atZone(n.zonaId()).toLocalDate() >= desde }
        val porAngela = vigentes.count { it.origen == "angela" }
        val dias = n.horarios.dias.count { it.isNotEmpty() }
        val servicios = Estado.servicios.count { it.negocioId == n.id && it.activo }
        ok(MetricasV2(
            periodo = periodo, mensajes = mensajes.size, mensajesAngela = mensajes.count { it.first.de == "angela" },
            angela = ValorAngelaV2(turnos = porAngela, charlas = charlas.size, respuestas = mensajes.count { it.first.de == "angela" }),
            conversaciones = charlas.size, clientesNuevos = nuevos,
            turnos = TurnosMetricasV2(
                turnos.count { it.estado in listOf("confirmado", "completado") }, porAngela, vigentes.size - porAngela,
                turnos.count { it.estado == "ausente" }, turnos.count { it.estado == "cancelado" },
            ),
            conversion = if (charlas.isEmpty()) 0 else porAngela * 100 / charlas.size,
            serviciosTop = vigentes.flatMap { it.servicios }.groupingBy { it.nombre }.eachCount().entries
                .sortedByDescending { it.value }.take(5).map { ConteoV2(it.key, it.value) },
            proximos = Estado.turnos.filter { it.negocioId == n.id && it.vigente && it.inicio > n.ahora() }.sortedBy { it.inicio }.take(3).map { it.aV2() },
            estadoConfig = EstadoConfigV2(dias > 0 && servicios > 0, dias, servicios, n.config.recordatorios.activo),
        ))
    },
    // Events: each client message ("mensaje") and each turno of the range, typed by its state; tipo is
    // "todos" or a type in plural ("mensajes", "agendados", "cancelados", "completados", "ausentes").
    GET("reportes/actividad", "reportes.ver") {
        val desde = n.desde(p("rango"))
        val eventos = n.mensajesDesde(desde).filter { it.first.de == "cliente" }.map { (m, c) ->
            val t = m.cuando.atZone(n.zonaId()).toLocalDateTime()
            t to EventoActividadV2("mensaje", hhmm(t), c.corto(), contenido = m.texto)
        } + n.turnosDesde(desde).map { t ->
            val tipo = if (t.estado in listOf("completado", "cancelado", "ausente")) t.estado else "agendado"
            t.inicio to EventoActividadV2(tipo, hhmm(t.inicio), Estado.cliente(n, t.clienteId).corto(),
                servicio = t.servicios.joinToString(" + ") { it.nombre }, turno = TurnoEventoV2(t.inicio.toLocalDate().toString(), hhmm(t.inicio)))
        }
        fun cuantos(tipo: String) = eventos.count { it.second.tipo == tipo }
        val tipo = p("tipo")
        val elegidos = eventos.filter { tipo == "todos" || it.second.tipo + "s" == tipo }.sortedByDescending { it.first }
        val dias = elegidos.groupBy { it.first.toLocalDate() }.map { (dia, lista) ->
            val label = when (dia) {
                n.hoy() -> "Hoy"
                n.hoy().minusDays(1) -> "Ayer"
                else -> dia.format(DateTimeFormatter.ofPattern("EEEE d/M", Locale("es")))
            }
            DiaActividadV2(dia.toString(), label, lista.map { it.second })
        }
        ok(ActividadV2(
            StatsActividadV2(cuantos("mensaje"), cuantos("agendado"), cuantos("cancelado"), cuantos("completado"), cuantos("ausente")),
            elegidos.size, dias,
        ))
    },
)
