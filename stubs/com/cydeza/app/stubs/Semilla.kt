/*
 * Stands in for the app's backend: the seed data it starts with, made around today's date.
 * Users and passwords (also in README):
 *   lia / lia-2024          owner of "Peluquería Lía" (active, in trial)
 *   recepcion / recep-2024  its recepcionista (may mark turnos completed: agenda.gestionar)
 *   tomas / tomas-2024      its empleado (may not)
 *   nora / nora-2024        owner of "Estética Nora" (under review)
 *   admin / admin-2024      platform admin
 *   root / root-2024        superadmin
 *   rio / rio-2024          platform admin and owner of "Barbería Río" (active, paid): may switch modes
 */
package com.cydeza.app.stubs

import com.cydeza.app.data.v2.ConfigAtencionV2
import com.cydeza.app.data.v2.HorariosV2
import com.cydeza.app.data.v2.RangoV2
import com.cydeza.app.data.v2.SenaTurnoV2
import com.cydeza.app.data.v2.SenaV2
import com.cydeza.app.data.v2.SilencioV2
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime

object Semilla {
    fun sembrar(e: Estado) = with(e) {
        fun usuario(u: String, clave: String, nombre: String, sa: Boolean = false, aa: Boolean = false) =
            Usuario(nuevoId(), u, clave, nombre, sa, aa).also { usuarios += it }
        fun r(d: String, h: String) = RangoV2(d, h)

        val semana = listOf(r("09:00", "13:00"), r("14:00", "20:00"))
        val lia = Negocio(
            nuevoId(), "Peluquería Lía", "prueba", "peluqueria-lia",
            funciones = listOf("miniweb", "metricas", "equipo"), modulos = mutableListOf("equipo"),
            descripcion = "Cortes, color y manos en Palermo.", direccion = "Gurruchaga 1234, CABA",
            telefono = "5491140001234", aliasPago = "lia.peluqueria", titularPago = "Lía Fernández",
            horarios = HorariosV2(List(5) { semana } + listOf(listOf(r("09:00", "14:00")), emptyList()), pasoTurnos = 30),
            config = ConfigAtencionV2(sena = SenaV2(monto = 5000, plazoHoras = 2)),
        ).also { negocios += it }
        lia.pruebaVence = lia.hoy().plusDays(10)
        canales += Canal(nuevoId(), lia.id, "whatsapp", conectado = false, vinculable = true, silencio = SilencioV2(), costo = 5000, proveedor = "waha")
        canales += Canal(nuevoId(), lia.id, "web")
        val nora = Negocio(nuevoId(), "Estética Nora", "en_revision", "estetica-nora").also { negocios += it }

        miembros += Miembro(nuevoId(), usuario("lia", "lia-2024", "Lía Fernández").id, lia.id, "propietario")
        miembros += Miembro(nuevoId(), usuario("recepcion", "recep-2024", "Sofía Recepción").id, lia.id, "recepcionista")
        miembros += Miembro(nuevoId(), usuario("tomas", "tomas-2024", "Tomás Empleado").id, lia.id, "empleado")
        miembros += Miembro(nuevoId(), usuario("nora", "nora-2024", "Nora Benítez").id, nora.id, "propietario")
        usuario("admin", "admin-2024", "Admin de Angela", aa = true)
        usuario("root", "root-2024", "Superadmin", sa = true)
        val rio = Negocio(nuevoId(), "Barbería Río", "activo", "barberia-rio", telefono = "5491140005678").also { negocios += it }
        miembros += Miembro(nuevoId(), usuario("rio", "rio-2024", "Ramiro Río", aa = true).id, rio.id, "propietario")

        documentos += Documento(nuevoId(), lia.id, "Preguntas frecuentes", "texto", "Se paga en efectivo o transferencia. Hay wifi.")
        secciones += Seccion(nuevoId(), lia.id, "Cabello", "Cortes y color")
        secciones += Seccion(nuevoId(), lia.id, "Manos")
        fun servicio(nombre: String, min: Int, precio: Double, seccion: String) =
            Servicio(nuevoId(), lia.id, nombre, min, precio, seccion).also { servicios += it }
        val corte = servicio("Corte", 30, 8000.0, "Cabello")
        val color = servicio("Color", 90, 25000.0, "Cabello")
        val manicura = servicio("Manicura", 45, 6000.0, "Manos")
        val semi = servicio("Esmaltado semipermanente", 60, 9000.0, "Manos")

        profesionales += Profesional(nuevoId(), lia.id, "Lía", mutableListOf(corte.id, color.id))
        profesionales += Profesional(
            nuevoId(), lia.id, "Marcos", mutableListOf(corte.id, manicura.id, semi.id),
            dias = List(5) { listOf(r("10:00", "18:00")) } + listOf(emptyList(), emptyList()),
        )

        fun cliente(nombre: String, tel: String) = Cliente(nuevoId(), lia.id, nombre, tel).also { clientes += it }
        val ana = cliente("Ana Gómez", "5491155550001")
        val bruno = cliente("Bruno Díaz", "5491155550002")
        val carla = cliente("Carla Ruiz", "5491155550003")
        val diego = cliente("Diego Sosa", "5491155550004").apply { aviso = "Pidió que lo llamen antes del turno." }
        val elena = cliente("Elena Paz", "5491155550005")

        val ahora = Instant.now()
        fun charla(c: Cliente, vararg lineas: Pair<String, String>) = lineas.forEachIndexed { i, (de, texto) ->
            mensajes += Mensaje(nuevoId(), c.id, de, texto, ahora.minusSeconds(60L * (lineas.size - i) + 600))
        }
        charla(ana, "cliente" to "Hola! Tienen turno para corte hoy?", "angela" to "¡Hola Ana! Sí, a las 10:00 con Lía. ¿Te lo reservo?",
            "cliente" to "Dale, gracias", "angela" to "Listo, te espero hoy a las 10:00.")
        charla(carla, "cliente" to "Quiero hacer un reclamo por el color de la semana pasada",
            "angela" to "Lamento eso, Carla. Ya le aviso a alguien del equipo para que te escriba.")
        carla.angelaContesta = false
        derivaciones += Derivacion(nuevoId(), lia.id, carla.id, "reclamo", "Reclamo por un color")
        charla(diego, "cliente" to "Me pueden llamar antes del turno?", "angela" to "Sí, le paso tu pedido al equipo.")

        val hoy = lia.hoy()
        var siguiente = hoy.plusDays(1)
        while (lia.horarios.dias[siguiente.dayOfWeek.value - 1].isEmpty()) siguiente = siguiente.plusDays(1)
        fun turno(c: Cliente, dia: LocalDate, hora: String, estado: String, origen: String, vararg s: Pair<Servicio, String>) {
            var t = dia.atTime(LocalTime.parse(hora))
            val lista = s.map { (sv, quien) -> ServTurno(sv.id, sv.nombre, sv.duracion, quien, t).also { t = it.fin } }
            turnos += Turno(nuevoId(), lia.id, c.id, estado, origen, lista.toMutableList())
        }
        turno(ana, hoy.minusDays(1), "15:00", "completado", "angela", corte to "Lía")
        turno(ana, hoy, "10:00", "confirmado", "angela", corte to "Lía")
        turno(bruno, hoy, "11:30", "por_confirmar", "angela", manicura to "Marcos")
        turno(diego, hoy, "12:00", "cancelado", "app", corte to "Lía")
        turno(elena, hoy, "16:00", "pendiente_sena", "angela", color to "Lía")
        turnos.last().sena = SenaTurnoV2(5000, ahora.plusSeconds(7200).toString())
        turno(bruno, siguiente, "10:00", "confirmado", "app", corte to "Lía")
        turno(elena, siguiente, "11:00", "confirmado", "angela", color to "Lía", corte to "Lía")
        Plataforma.sembrar(e)
    }
}
