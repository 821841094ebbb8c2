/*
 * Stands in for the app's backend: servicios, secciones and profesionales (what the business
 * offers and who gives it), the import of services from pasted text, and each professional's
 * hours, special days and the exceptions of the whole team.
 */
package com.cydeza.app.stubs

import com.cydeza.app.data.v2.DiaEspecialEntradaV2
import com.cydeza.app.data.v2.DiaEspecialV2
import com.cydeza.app.data.v2.DiasEspecialesV2
import com.cydeza.app.data.v2.ExcepcionV2
import com.cydeza.app.data.v2.HorarioProfesionalEntradaV2
import com.cydeza.app.data.v2.HorarioProfesionalV2
import com.cydeza.app.data.v2.ImportarConfirmarSalidaV2
import com.cydeza.app.data.v2.ImportarConfirmarV2
import com.cydeza.app.data.v2.ImportarLeerSalidaV2
import com.cydeza.app.data.v2.ImportarLeerV2
import com.cydeza.app.data.v2.ProfesionalCambiosV2
import com.cydeza.app.data.v2.ProfesionalEntradaV2
import com.cydeza.app.data.v2.ProfesionalUnirV2
import com.cydeza.app.data.v2.ProfesionalV2
import com.cydeza.app.data.v2.SeccionEntradaV2
import com.cydeza.app.data.v2.SeccionV2
import com.cydeza.app.data.v2.ServicioEntradaV2
import com.cydeza.app.data.v2.ServicioImportadoV2
import com.cydeza.app.data.v2.ServicioV2
import com.cydeza.app.data.v2.TurnoAfectadoV2
import java.time.LocalDate
import java.time.temporal.ChronoUnit

fun Servicio.aV2() = ServicioV2(
    id, nombre, seccion, descripcion, activo, precio, duracion, capacidad,
    lugares = lugares.orEmpty(),
)

fun Servicio.tomar(e: ServicioEntradaV2) = apply {
    if (e.nombre.isBlank()) falla(400, "Poné el nombre del servicio.")
    if (e.duracionMinutos <= 0) falla(400, "${e.nombre}: poné cuántos minutos dura.")
    nombre = e.nombre; duracion = e.duracionMinutos; precio = e.precio; seccion = e.seccion?.ifBlank { null }
    descripcion = e.descripcion; activo = e.activo; capacidad = e.capacidad; lugares = e.lugares.ifEmpty { null }
}

fun Seccion.aV2() = SeccionV2(id, nombre, explicacion, Estado.servicios.count { it.negocioId == negocioId && it.seccion == nombre })

fun seccion(n: Negocio, id: Int) =
    Estado.secciones.firstOrNull { it.id == id && it.negocioId == n.id } ?: falla(404, "Esa sección no existe.")

/** One pasted line: "Corte - $ 8.000 - 30 min" gives Corte, 8000 and 30; a line without letters gives nothing. */
fun leerLinea(linea: String): ServicioImportadoV2? {
    val min = Regex("""(\d+)\s*(min|minutos)\b""", RegexOption.IGNORE_CASE).find(linea)
    val resto = min?.let { linea.removeRange(it.range) } ?: linea
    val precio = Regex("""\$?\s*(\d[\d.]*)""").find(resto)
    val nombre = (precio?.let { resto.removeRange(it.range) } ?: resto).trim(' ', '-', ':', '·', '\t', '$')
    if (nombre.none { it.isLetter() }) return null
    return ServicioImportadoV2(nombre, precio?.groupValues?.get(1)?.replace(".", "")?.toDoubleOrNull(), min?.groupValues?.get(1)?.toInt())
}

/** A or B this week, counting whole weeks from the rotation's Monday. */
fun Profesional.semanaActual(n: Negocio) = rotacion?.let {
    if (ChronoUnit.WEEKS.between(LocalDate.parse(it.lunes), n.hoy()) % 2 == 0L) "A" else "B"
}

/** The turnos ahead of p that its hours no longer hold. */
fun Profesional.afectados(n: Negocio): List<TurnoAfectadoV2> {
    val semana = dias ?: n.horarios.dias
    return Estado.turnos.filter { t ->
        t.negocioId == n.id && t.vigente && t.inicio > n.ahora() && t.servicios.any { s ->
            s.profesional == nombre && semana[s.hora.dayOfWeek.value - 1].none { hhmm(s.hora) >= it.desde && hhmm(s.fin) <= it.hasta }
        }
    }.map { TurnoAfectadoV2(it.id, it.inicio.toLocalDate().toString(), hhmm(it.inicio), Estado.cliente(n, it.clienteId).nombre) }
}

fun Profesional.especialesV2() = DiasEspecialesV2(especiales.sortedBy { it.fecha })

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
        ok(HorarioProfesionalV2(p.dias != null, p.dias ?: n.horarios.dias, p.rotacion, p.semanaActual(n)))
    },
    POST("servicios", "catalogo.gestionar") {
        val e = cuerpo<ServicioEntradaV2>()
        val s = Servicio(Estado.nuevoId(), n.id, e.nombre, e.duracionMinutos).tomar(e)
        Estado.servicios += s
        ok(s.aV2(), 201)
    },
    PATCH("servicios/{id}", "catalogo.gestionar") { ok(Estado.servicio(n, id()).tomar(cuerpo()).aV2()) },
    DELETE("servicios/{id}", "catalogo.gestionar") {
        Estado.servicios -= Estado.servicio(n, id())
        Estado.profesionales.forEach { it.servicios.remove(id()) }
        vacio()
    },
    // A link can't be fetched here; text gives one service per line that has a name.
    POST("servicios/importar/leer", "catalogo.gestionar") {
        val e = cuerpo<ImportarLeerV2>()
        if (e.origen == "link") falla(422, "No pude leer ese link. Copiá tus servicios y pegalos como texto.")
        val leidos = e.contenido.lines().mapNotNull { leerLinea(it) }
        if (leidos.isEmpty()) falla(422, "No encontré servicios en el texto: poné uno por línea, con su precio.")
        ok(ImportarLeerSalidaV2("texto", leidos, leidos.filter { it.precio == null }.map { "${it.nombre}: sin precio." }))
    },
    // A service with the same name is updated; the rest are created.
    POST("servicios/importar/confirmar", "catalogo.gestionar") {
        var creados = 0
        var actualizados = 0
        cuerpo<ImportarConfirmarV2>().servicios.forEach { i ->
            val s = Estado.servicios.firstOrNull { it.negocioId == n.id && it.nombre.equals(i.nombre, true) }
            if (s == null) Estado.servicios += Servicio(Estado.nuevoId(), n.id, i.nombre, i.duracionMinutos ?: 30, i.precio).also { creados++ }
            else { i.precio?.let { s.precio = it }; i.duracionMinutos?.let { s.duracion = it }; actualizados++ }
        }
        ok(ImportarConfirmarSalidaV2(creados, actualizados))
    },
    GET("secciones", "catalogo.ver") { ok(Estado.secciones.filter { it.negocioId == n.id }.map { it.aV2() }) },
    POST("secciones", "catalogo.gestionar") {
        val e = cuerpo<SeccionEntradaV2>()
        val nombre = e.nombre?.trim().orEmpty()
        if (nombre.isEmpty()) falla(400, "Poné el nombre de la sección.")
        if (Estado.secciones.any { it.negocioId == n.id && it.nombre.equals(nombre, true) }) falla(409, "Ya hay una sección con ese nombre.")
        val s = Seccion(Estado.nuevoId(), n.id, nombre, e.explicacion?.ifBlank { null })
        Estado.secciones += s
        ok(s.aV2(), 201)
    },
    // A new name takes the section's services along; posicion moves it within the business's list.
    PATCH("secciones/{id}", "catalogo.gestionar") {
        val s = seccion(n, id())
        val e = cuerpo<SeccionEntradaV2>()
        e.nombre?.trim()?.takeIf { it.isNotEmpty() }?.let { nuevo ->
            Estado.servicios.filter { it.negocioId == n.id && it.seccion == s.nombre }.forEach { it.seccion = nuevo }
            s.nombre = nuevo
        }
        e.explicacion?.let { s.explicacion = it.ifBlank { null } }
        e.posicion?.let { pos ->
            val propias = Estado.secciones.filter { it.negocioId == n.id && it !== s }.toMutableList()
            propias.add(pos.coerceIn(0, propias.size), s)
            Estado.secciones.removeAll { it.negocioId == n.id }
            Estado.secciones += propias
        }
        ok(s.aV2())
    },
    // Its services stay, without a section.
    DELETE("secciones/{id}", "catalogo.gestionar") {
        val s = seccion(n, id())
        Estado.servicios.filter { it.negocioId == n.id && it.seccion == s.nombre }.forEach { it.seccion = null }
        Estado.secciones -= s
        vacio()
    },
    POST("profesionales", "catalogo.gestionar") {
        val nombre = cuerpo<ProfesionalEntradaV2>().nombre.trim()
        if (nombre.isEmpty()) falla(400, "Poné el nombre.")
        if (Estado.profesionales.any { it.negocioId == n.id && it.nombre.equals(nombre, true) }) falla(409, "Ya hay un profesional con ese nombre.")
        val p = Profesional(Estado.nuevoId(), n.id, nombre, mutableListOf())
        Estado.profesionales += p
        ok(p.aV2(), 201)
    },
    // A new name also goes to the turnos given under the old one.
    PATCH("profesionales/{id}", "catalogo.gestionar") {
        val p = profesional(n, id())
        val c = cuerpo<ProfesionalCambiosV2>()
        c.nombre?.trim()?.takeIf { it.isNotEmpty() }?.let { nuevo ->
            Estado.turnos.filter { it.negocioId == n.id }.flatMap { it.servicios }.filter { it.profesional == p.nombre }.forEach { it.profesional = nuevo }
            p.nombre = nuevo
        }
        c.servicios?.let { p.servicios = it.toMutableList() }
        c.telefono?.let { p.telefono = it.ifBlank { null } }
        c.activo?.let { p.activo = it }
        ok(p.aV2())
    },
    DELETE("profesionales/{id}", "catalogo.gestionar") {
        Estado.profesionales -= profesional(n, id())
        vacio()
    },
    // The other one's turnos and services pass to this one, and the other is removed.
    POST("profesionales/{id}/unir", "catalogo.gestionar") {
        val p = profesional(n, id())
        val otro = profesional(n, cuerpo<ProfesionalUnirV2>().con)
        if (otro === p) falla(400, "Elegí a otro profesional.")
        Estado.turnos.filter { it.negocioId == n.id }.flatMap { it.servicios }.filter { it.profesional == otro.nombre }.forEach { it.profesional = p.nombre }
        p.servicios = (p.servicios + otro.servicios).distinct().toMutableList()
        Estado.profesionales -= otro
        ok(p.aV2())
    },
    PUT("profesionales/{id}/horario", "catalogo.gestionar") {
        val p = profesional(n, id())
        val h = cuerpo<HorarioProfesionalEntradaV2>()
        if (h.propio && h.dias.size != 7) falla(400, "Faltan días en el horario.")
        p.dias = if (h.propio) h.dias else null
        p.rotacion = if (h.propio && h.rota) h.rotacion else null
        ok(HorarioProfesionalV2(p.dias != null, p.dias ?: n.horarios.dias, p.rotacion, p.semanaActual(n), p.afectados(n)))
    },
    GET("profesionales/{id}/especiales", "agenda.ver") { ok(profesional(n, id()).especialesV2()) },
    // Each date takes the same hours; no hours is a day off.
    PUT("profesionales/{id}/especiales", "catalogo.gestionar") {
        val p = profesional(n, id())
        val e = cuerpo<DiaEspecialEntradaV2>()
        e.fechas.forEach { f ->
            runCatching { LocalDate.parse(f) }.getOrNull() ?: falla(400, "Revisá la fecha $f: va así, 2025-03-24.")
            p.especiales.removeAll { it.fecha == f }
            p.especiales += DiaEspecialV2(f, e.rangos, e.notaInterna)
        }
        ok(p.especialesV2())
    },
    DELETE("profesionales/{id}/especiales/{fecha}", "catalogo.gestionar") {
        val p = profesional(n, id())
        if (!p.especiales.removeAll { it.fecha == params[1] }) falla(404, "Ese día no tiene excepción.")
        ok(p.especialesV2())
    },
    GET("profesionales/excepciones", "agenda.ver") {
        ok(Estado.profesionales.filter { it.negocioId == n.id }.flatMap { p ->
            p.especiales.map { ExcepcionV2("${p.id}/${it.fecha}", false, p.id, p.nombre, it.fecha, it.rangos, it.notaInterna) }
        }.sortedBy { it.fecha })
    },
)
