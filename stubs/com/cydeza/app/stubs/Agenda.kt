/*
 * Stands in for the app's backend: agenda/… (turnos and their life, free hours, deposits, blocks
 * and the day's PDF). Free hours come from the business's hours (or a professional's own), its
 * slot length or fixed start times, the blocks and the turnos already taken.
 */
package com.cydeza.app.stubs

import com.cydeza.app.data.v2.AgregarServicioV2
import com.cydeza.app.data.v2.BloqueoEntradaV2
import com.cydeza.app.data.v2.BloqueoV2
import com.cydeza.app.data.v2.DisponibilidadV2
import com.cydeza.app.data.v2.MoverServicioSalidaV2
import com.cydeza.app.data.v2.MoverServicioV2
import com.cydeza.app.data.v2.MoverV2
import com.cydeza.app.data.v2.ReservaSalidaV2
import com.cydeza.app.data.v2.ReservaV2
import com.cydeza.app.data.v2.TurnoCambiosV2
import com.cydeza.app.data.v2.TurnoServiciosV2
import java.io.ByteArrayOutputStream
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime

/** A piece of work to fit in the agenda: one service's length and how many clients it takes at once. */
private class Pieza(val servicioId: Int?, val duracion: Int, val capacidad: Int)

private fun Servicio.pieza() = Pieza(id, duracion, capacidad)

private fun Negocio.local(instante: OffsetDateTime): LocalDateTime = instante.atZoneSameInstant(zonaId()).toLocalDateTime()

private fun cuando(fecha: String, hora: String): LocalDateTime = LocalDate.parse(fecha).atTime(LocalTime.parse(hora))

/** Turnos that still hold their time and can be acted on. */
private val Turno.pendiente: Boolean get() = estado in listOf("confirmado", "por_confirmar", "pendiente_sena")

private fun bloqueado(n: Negocio, desde: LocalDateTime, hasta: LocalDateTime) = Estado.bloqueos.any {
    it.negocioId == n.id && n.local(it.desde) < hasta && desde < n.local(it.hasta)
}

/** Whether professional p (null: a business without professionals) can give the pieces one after the other from inicio. */
private fun puede(n: Negocio, p: Profesional?, piezas: List<Pieza>, inicio: LocalDateTime, excluir: Int?): Boolean {
    var t = inicio
    for (pz in piezas) {
        val fin = t.plusMinutes(pz.duracion.toLong())
        val rangos = (p?.dias ?: n.horarios.dias)[t.dayOfWeek.value - 1]
        if (fin.toLocalDate() != t.toLocalDate() ||
            rangos.none { LocalTime.parse(it.desde) <= t.toLocalTime() && fin.toLocalTime() <= LocalTime.parse(it.hasta) }) return false
        if (bloqueado(n, t, fin)) return false
        val ocupados = Estado.turnos.filter { it.negocioId == n.id && it.vigente && it.id != excluir }
            .flatMap { it.servicios }.count { it.profesional == p?.nombre && it.hora < fin && t < it.fin }
        if (ocupados >= pz.capacidad) return false
        t = fin
    }
    return true
}

private fun candidatos(n: Negocio, piezas: List<Pieza>, lugar: String?): List<Profesional?> {
    val activos = Estado.profesionales.filter { it.negocioId == n.id && it.activo }
    if (activos.isEmpty()) return listOf(null)
    return activos.filter { p -> (lugar == null || p.nombre == lugar) && piezas.all { it.servicioId == null || it.servicioId in p.servicios } }
}

/** Who is free for the pieces at inicio (the names; [null] for a business without professionals); empty when nobody. */
private fun libres(n: Negocio, piezas: List<Pieza>, inicio: LocalDateTime, lugar: String?, excluir: Int?): List<String?> =
    if (!inicio.isAfter(n.ahora())) emptyList()
    else candidatos(n, piezas, lugar).filter { puede(n, it, piezas, inicio, excluir) }.map { it?.nombre }

private fun disponibilidad(n: Negocio, fecha: LocalDate, piezas: List<Pieza>, lugar: String?, excluir: Int?): DisponibilidadV2 {
    val dia = fecha.dayOfWeek.value - 1
    if (n.horarios.dias[dia].isEmpty()) return DisponibilidadV2(abierto = false)
    val paso = (n.horarios.pasoTurnos ?: 30).toLong()
    val fijas = n.horarios.horasFijas?.getOrNull(dia).orEmpty()
    val inicios = if (fijas.isNotEmpty()) fijas.map { LocalTime.parse(it) } else {
        val rangos = n.horarios.dias[dia] + candidatos(n, piezas, lugar).flatMap { it?.dias?.get(dia).orEmpty() }
        rangos.flatMap { r ->
            generateSequence(LocalTime.parse(r.desde)) { it.plusMinutes(paso).takeIf { s -> s > it } }
                .takeWhile { it < LocalTime.parse(r.hasta) }.toList()
        }
    }
    val horas = inicios.distinct().sorted().filter { libres(n, piezas, fecha.atTime(it), lugar, excluir).isNotEmpty() }
    val (manana, tarde) = horas.partition { it < LocalTime.of(13, 0) }
    return DisponibilidadV2(true, manana.map { it.toString() }, tarde.map { it.toString() })
}

/** Moves to a state from one of the states given (any pending one when none). */
private fun Pedido.pasar(a: String, vararg desde: String, hacer: Turno.() -> Unit = {}) = Estado.turno(n, id()).let { t ->
    if (if (desde.isEmpty()) !t.pendiente else t.estado !in desde) falla(409, "Ese turno ya no se puede cambiar así.")
    t.estado = a
    t.hacer()
    ok(t.aV2())
}

/** Refuses when a piece would overlap another turno of its professional, unless forzar. */
private fun sinPisar(n: Negocio, t: Turno, forzar: Boolean?) {
    if (forzar == true) return
    val otros = Estado.turnos.filter { it.negocioId == n.id && it.vigente && it.id != t.id }.flatMap { it.servicios }
    t.servicios.firstOrNull { s -> otros.any { it.profesional == s.profesional && it.hora < s.fin && s.hora < it.fin } }
        ?.let { falla(409, "${it.nombre} se pisa con otro turno de ${it.profesional ?: "la agenda"}.") }
}

private fun servTurno(t: Turno, s: Servicio, lugar: String?, hora: LocalDateTime) =
    ServTurno(s.id, s.nombre, s.duracion, lugar ?: t.servicios.lastOrNull()?.profesional, hora)

val rutasAgenda = listOf(
    GET("agenda/turnos", "agenda.ver") {
        val desde = LocalDate.parse(p("desde"))
        val hasta = LocalDate.parse(p("hasta"))
        val cliente = q("clienteId")?.toInt()
        val lugar = q("lugar")
        ok(Estado.turnos.filter { t ->
            t.negocioId == n.id && t.inicio.toLocalDate() in desde..hasta && (cliente == null || t.clienteId == cliente) &&
                (lugar == null || t.servicios.any { it.profesional == lugar })
        }.sortedBy { it.inicio }.map { it.aV2() })
    },
    GET("agenda/turnos/{id}", "agenda.ver") { ok(Estado.turno(n, id()).aV2()) },
    PATCH("agenda/turnos/{id}", "agenda.gestionar") {
        val t = Estado.turno(n, id())
        val cambios = cuerpo<TurnoCambiosV2>()
        cambios.lugar?.let { l -> t.servicios.forEach { it.profesional = l.ifBlank { null } } }
        cambios.notas?.let { t.notas = it.ifBlank { null } }
        ok(t.aV2())
    },
    POST("agenda/turnos", "agenda.gestionar") {
        val r = cuerpo<ReservaV2>()
        val c = Estado.cliente(n, r.clienteId)
        val servs = (listOf(r.servicioId) + r.serviciosExtra.orEmpty()).map { Estado.servicio(n, it) }
        val inicio = cuando(r.fecha, r.hora)
        Estado.turnos.firstOrNull { it.negocioId == n.id && it.clienteId == c.id && it.pendiente && it.inicio == inicio }
            ?.let { return@POST ok(ReservaSalidaV2(it.aV2(), true)) }
        val quienes = libres(n, servs.map { it.pieza() }, inicio, r.lugar, null)
        if (quienes.isEmpty()) falla(409, "Ese horario ya no está libre.")
        val quien = quienes.first()
        var hora = inicio
        val lista = servs.map { s -> ServTurno(s.id, s.nombre, s.duracion, quien, hora).also { hora = it.fin } }
        val t = Turno(Estado.nuevoId(), n.id, c.id, "confirmado", "app", lista.toMutableList())
        Estado.turnos += t
        ok(ReservaSalidaV2(t.aV2()), 201)
    },
    GET("agenda/disponibilidad", "agenda.ver") {
        val piezas = (listOf(p("servicioId").toInt()) + q("ademas").orEmpty().split(",").mapNotNull { it.trim().toIntOrNull() })
            .map { Estado.servicio(n, it).pieza() }
        ok(disponibilidad(n, LocalDate.parse(p("fecha")), piezas, q("lugar"), q("excluirTurnoId")?.toInt()))
    },
    POST("agenda/turnos/{id}/confirmar", "agenda.gestionar") { pasar("confirmado", "por_confirmar", "pendiente_sena") },
    GET("agenda/por-confirmar", "agenda.ver") {
        ok(Estado.turnos.filter { it.negocioId == n.id && it.estado == "por_confirmar" }.sortedBy { it.inicio }.map { it.aV2() })
    },
    // The whole turno moves, keeping its professional when free there.
    POST("agenda/turnos/{id}/mover", "agenda.gestionar") {
        val t = Estado.turno(n, id())
        val m = cuerpo<MoverV2>()
        if (!t.pendiente) falla(409, "Ese turno ya no se puede mover.")
        val inicio = cuando(m.fecha, m.hora)
        val piezas = t.servicios.sortedBy { it.hora }.map { s -> Pieza(s.servicioId, s.duracion, Estado.servicios.firstOrNull { it.id == s.servicioId }?.capacidad ?: 1) }
        val quienes = libres(n, piezas, inicio, null, t.id)
        if (quienes.isEmpty()) falla(409, "Ese horario ya no está libre.")
        val actual = t.servicios.first().profesional
        val quien = if (actual in quienes) actual else quienes.first()
        var hora = inicio
        t.servicios.sortedBy { it.hora }.forEach { it.hora = hora; it.profesional = quien; hora = it.fin }
        ok(t.aV2())
    },
    POST("agenda/turnos/{id}/no-se-puede", "agenda.gestionar") { pasar("cancelado", "por_confirmar") },
    POST("agenda/turnos/{id}/cancelar", "agenda.gestionar") { pasar("cancelado") },
    POST("agenda/turnos/{id}/completar", "agenda.gestionar") { pasar("completado") },
    POST("agenda/turnos/{id}/ausente", "agenda.gestionar") { pasar("ausente") },
    // The services one after the other from the turno's start, each with its professional.
    PUT("agenda/turnos/{id}/servicios", "agenda.gestionar") {
        val t = Estado.turno(n, id())
        val datos = cuerpo<TurnoServiciosV2>()
        if (datos.servicios.isEmpty()) falla(400, "El turno necesita al menos un servicio.")
        var hora = t.inicio
        val nuevos = datos.servicios.map { i -> servTurno(t, Estado.servicio(n, i.servicioId), i.lugar, hora).also { hora = it.fin } }
        val antes = t.servicios.toList()
        t.servicios.clear(); t.servicios += nuevos
        try { sinPisar(n, t, datos.forzar) } catch (e: Falla) { t.servicios.clear(); t.servicios += antes; throw e }
        ok(t.aV2())
    },
    POST("agenda/turnos/{id}/servicios", "agenda.gestionar") {
        val t = Estado.turno(n, id())
        val datos = cuerpo<AgregarServicioV2>()
        val s = servTurno(t, Estado.servicio(n, datos.servicioId), datos.lugar, t.fin)
        t.servicios += s
        try { sinPisar(n, t, datos.forzar) } catch (e: Falla) { t.servicios -= s; throw e }
        ok(t.aV2())
    },
    // Cancelling the last service cancels the turno.
    POST("agenda/turnos/{id}/servicios/{indice}/cancelar", "agenda.gestionar") {
        val t = Estado.turno(n, id())
        val i = id(1)
        if (i !in t.servicios.indices) falla(404, "Ese servicio no está en el turno.")
        if (t.servicios.size == 1) t.estado = "cancelado" else t.servicios.removeAt(i)
        ok(t.aV2())
    },
    POST("agenda/turnos/{id}/servicios/{indice}/mover", "agenda.gestionar") {
        val t = Estado.turno(n, id())
        val s = t.servicios.getOrNull(id(1)) ?: falla(404, "Ese servicio no está en el turno.")
        val m = cuerpo<MoverServicioV2>()
        val pieza = Pieza(s.servicioId, s.duracion, Estado.servicios.firstOrNull { it.id == s.servicioId }?.capacidad ?: 1)
        val inicio = cuando(m.fecha, m.hora)
        val quienes = libres(n, listOf(pieza), inicio, m.lugar?.ifBlank { null }, t.id)
        if (quienes.isEmpty()) falla(409, "Ese horario ya no está libre.")
        s.hora = inicio
        s.profesional = if (s.profesional in quienes) s.profesional else quienes.first()
        ok(MoverServicioSalidaV2(t.aV2()))
    },
    GET("agenda/senas", "agenda.ver") {
        ok(Estado.turnos.filter { it.negocioId == n.id && it.estado == "pendiente_sena" }.sortedBy { it.inicio }.map { it.aV2() })
    },
    POST("agenda/turnos/{id}/sena/confirmar", "agenda.gestionar") {
        pasar("confirmado", "pendiente_sena") { sena = sena?.copy(comprobanteEn = Instant.now().toString()) }
    },
    POST("agenda/turnos/{id}/sena/sin-sena", "agenda.gestionar") { pasar("confirmado", "pendiente_sena") { sena = null } },
    POST("agenda/turnos/{id}/sena/no-llego", "agenda.gestionar") { pasar("cancelado", "pendiente_sena") },
    GET("agenda/bloqueos", "agenda.ver") {
        ok(Estado.bloqueos.filter { it.negocioId == n.id }.sortedBy { it.desde }.map { BloqueoV2(it.id, it.desde.toString(), it.hasta.toString(), it.motivo) })
    },
    POST("agenda/bloqueos", "agenda.gestionar") {
        val e = cuerpo<BloqueoEntradaV2>()
        val b = Bloqueo(Estado.nuevoId(), n.id, OffsetDateTime.parse(e.desde), OffsetDateTime.parse(e.hasta), e.motivo)
        if (!b.hasta.isAfter(b.desde)) falla(400, "El bloqueo tiene que terminar después de empezar.")
        Estado.bloqueos += b
        ok(BloqueoV2(b.id, e.desde, e.hasta, e.motivo), 201)
    },
    DELETE("agenda/bloqueos/{id}", "agenda.gestionar") {
        if (!Estado.bloqueos.removeIf { it.id == id() && it.negocioId == n.id }) falla(404, "Ese bloqueo no existe.")
        vacio()
    },
    // The pending turnos that overlap [desde, hasta).
    GET("agenda/bloqueos/conflictos", "agenda.ver") {
        val desde = n.local(OffsetDateTime.parse(p("desde")))
        val hasta = n.local(OffsetDateTime.parse(p("hasta")))
        ok(Estado.turnos.filter { it.negocioId == n.id && it.pendiente && it.inicio < hasta && desde < it.fin }
            .sortedBy { it.inicio }.map { it.aV2() })
    },
    GET("agenda/pdf", "agenda.ver") {
        val fecha = LocalDate.parse(p("fecha"))
        val lugar = q("lugar")
        val lineas = Estado.turnos.filter { t ->
            t.negocioId == n.id && t.vigente && t.inicio.toLocalDate() == fecha && (lugar == null || t.servicios.any { it.profesional == lugar })
        }.sortedBy { it.inicio }.map { t ->
            val v = t.aV2()
            "${v.hora}  ${v.cliente.nombre ?: v.cliente.telefono.orEmpty()}  ${v.servicio}" + (v.lugar?.let { " con $it" } ?: "")
        }
        val titulo = "${n.nombre} - agenda del $fecha" + (lugar?.let { " ($it)" } ?: "")
        bytes(pdf(titulo, lineas.ifEmpty { listOf("Sin turnos.") }), "application/pdf")
    },
)

/** A one-page PDF in Helvetica: the title and one line per entry. */
fun pdf(titulo: String, lineas: List<String>): ByteArray {
    fun texto(s: String) = s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
    val contenido = buildString {
        append("BT /F1 16 Tf 50 800 Td (${texto(titulo)}) Tj /F1 11 Tf 0 -28 Td 16 TL\n")
        lineas.forEach { append("(${texto(it)}) Tj T*\n") }
        append("ET")
    }.toByteArray(Charsets.ISO_8859_1)
    val objetos = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
    )
    val out = ByteArrayOutputStream()
    fun escribir(s: String) = out.write(s.toByteArray(Charsets.ISO_8859_1))
    val offsets = mutableListOf<Int>()
    escribir("%PDF-1.4\n")
    objetos.forEachIndexed { i, o -> offsets += out.size(); escribir("${i + 1} 0 obj\n$o\nendobj\n") }
    offsets += out.size()
    escribir("5 0 obj\n<< /Length ${contenido.size} >>\nstream\n")
    out.write(contenido)
    escribir("\nendstream\nendobj\n")
    val xref = out.size()
    escribir("xref\n0 6\n0000000000 65535 f \n")
    offsets.forEach { escribir("%010d 00000 n \n".format(it)) }
    escribir("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toByteArray()
}
