/*
 * Stands in for the app's backend: plataforma/… (Angela's own administration: the businesses with
 * their plan, payments and channels, the admins, the audit log, the site, the conversation review
 * and the alerts), and publico/sitio. What only the platform keeps is below, sown from Semilla.kt; what other areas
 * also read (estado, pruebaVence, modulos, funciones, telefono) stays on Estado's Negocio.
 */
package com.cydeza.app.stubs

import com.cydeza.app.data.v2.ActivarV2
import com.cydeza.app.data.v2.ActivoV2
import com.cydeza.app.data.v2.AdminEntradaV2
import com.cydeza.app.data.v2.AdminV2
import com.cydeza.app.data.v2.AlertaV2
import com.cydeza.app.data.v2.AlertaWhatsappV2
import com.cydeza.app.data.v2.AlertasConfigEntradaV2
import com.cydeza.app.data.v2.AlertasConfigV2
import com.cydeza.app.data.v2.AuditoriaConfigV2
import com.cydeza.app.data.v2.AuditoriaV2
import com.cydeza.app.data.v2.CanalAdminV2
import com.cydeza.app.data.v2.CanalEntradaV2
import com.cydeza.app.data.v2.ClaveDuenoV2
import com.cydeza.app.data.v2.CodigoV2
import com.cydeza.app.data.v2.CodigoVinculoV2
import com.cydeza.app.data.v2.DiasV2
import com.cydeza.app.data.v2.DuenoV2
import com.cydeza.app.data.v2.EnviadaV2
import com.cydeza.app.data.v2.ListoParaAtenderV2
import com.cydeza.app.data.v2.MensajeRevisionV2
import com.cydeza.app.data.v2.NegocioAlertasV2
import com.cydeza.app.data.v2.NegocioCortoV2
import com.cydeza.app.data.v2.NegocioCreadoV2
import com.cydeza.app.data.v2.NegocioDetalleV2
import com.cydeza.app.data.v2.NegocioEdicionV2
import com.cydeza.app.data.v2.NegocioFilaV2
import com.cydeza.app.data.v2.NegocioNuevoV2
import com.cydeza.app.data.v2.NegociosV2
import com.cydeza.app.data.v2.PagoEntradaV2
import com.cydeza.app.data.v2.PagoV2
import com.cydeza.app.data.v2.PlanCortoV2
import com.cydeza.app.data.v2.PlanV2
import com.cydeza.app.data.v2.RegistroAuditoriaV2
import com.cydeza.app.data.v2.RegistroRevisionV2
import com.cydeza.app.data.v2.ResumenNegociosV2
import com.cydeza.app.data.v2.RevisionCharlaV2
import com.cydeza.app.data.v2.RevisionItemV2
import com.cydeza.app.data.v2.RevisionV2
import com.cydeza.app.data.v2.SitioEntradaV2
import com.cydeza.app.data.v2.SitioV2
import com.cydeza.app.data.v2.TurnoHoyAdminV2
import com.cydeza.app.data.v2.UltimoMensajeAdminV2
import com.cydeza.app.data.v2.VinculoWhatsappV2
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** What only the platform keeps of a business: its expiry, plan, registration contact, limits and payments. */
class Ficha(
    var activoHasta: LocalDate? = null, var planId: Int? = null, var contacto: String? = null,
    var mensajesLimite: Int = 0, var controlarNuevos: Boolean = false, val pagos: MutableList<PagoV2> = mutableListOf(),
)

object Plataforma {
    val fichas = mutableMapOf<Int, Ficha>()
    val registros = mutableListOf<RegistroAuditoriaV2>()
    val planes = mutableListOf<PlanV2>()
    var whatsapp = ""
    var auditoria = AuditoriaConfigV2()
    var alertas = AlertasConfigV2()
    /** The stand-in for sending WhatsApp messages: each one "sent", as (to, text). */
    val enviados = mutableListOf<Pair<String, String>>()

    fun ficha(n: Negocio) = fichas.getOrPut(n.id) { Ficha() }

    /** Plans, site number, and the platform's side of the seed's businesses (by slug); Semilla.kt calls it. */
    fun sembrar(e: Estado) {
        fichas.clear()
        listOf(registros, planes, enviados).forEach { it.clear() }
        auditoria = AuditoriaConfigV2()
        alertas = AlertasConfigV2(destinatarios = "5491140009999", remitente = "alertas@angela.app")
        whatsapp = "5491140000000"
        planes += PlanV2(e.nuevoId(), 1, "Inicial", 15000, funciones = listOf("miniweb"), limiteUsuarios = 1)
        planes += PlanV2(e.nuevoId(), 2, "Pro", 30000, destacado = true, funciones = listOf("miniweb", "metricas", "equipo"), limiteUsuarios = 5)
        val (lia, nora, rio) = listOf("peluqueria-lia", "estetica-nora", "barberia-rio").map { s -> e.negocios.first { it.slug == s } }
        fichas[lia.id] = Ficha(lia.pruebaVence, planes[1].id, "11 4000-1234")
        fichas[nora.id] = Ficha(contacto = "+54 9 11 4000-5555")
        fichas[rio.id] = Ficha(rio.hoy().plusDays(20), planes[0].id, "1140005678",
            pagos = mutableListOf(PagoV2(e.nuevoId(), rio.hoy().minusDays(10).toString(), 15000, rio.hoy().plusDays(20).toString(), "Transferencia", "root")))
        e.canales += Canal(e.nuevoId(), rio.id, "whatsapp", conectado = true, vinculable = true, numero = "5491140005678", costo = 5000, proveedor = "waha")
        e.canales += Canal(e.nuevoId(), rio.id, "web")
    }
}

private fun Negocio.dueno() = Estado.miembros.firstOrNull { it.negocioId == id && it.rol == "propietario" }
    ?.let { m -> Estado.usuarios.first { it.id == m.usuarioId } }

private fun Negocio.mensajes() = Estado.clientes.filter { it.negocioId == id }.map { it.id }.toSet()
    .let { ids -> Estado.mensajes.filter { it.clienteId in ids } }

private fun Negocio.canales() = Estado.canales.filter { it.negocioId == id }

/** The new expiry; a business in trial shows it to its owner as the trial's end. */
private fun Negocio.vence(fecha: LocalDate?) {
    Plataforma.ficha(this).activoHasta = fecha
    pruebaVence = if (estado == "prueba") fecha else null
}

/** The plan (0 or null: none), whose features the business gets. */
private fun Negocio.conPlan(planId: Int?) {
    val plan = Plataforma.planes.firstOrNull { it.id == planId }
    Plataforma.ficha(this).planId = plan?.id
    funciones = plan?.funciones
}

private fun enMes(n: Negocio, cuando: Instant) = cuando.atZone(n.zonaId()).toLocalDate().withDayOfMonth(1) == n.hoy().withDayOfMonth(1)

private fun Negocio.fila(): NegocioFilaV2 {
    val f = Plataforma.ficha(this)
    return NegocioFilaV2(
        id, nombre, estado, f.activoHasta?.toString(), dueno()?.let { DuenoV2(it.usuario) }, f.contacto, null,
        clientes = Estado.clientes.count { it.negocioId == id },
        turnosMes = Estado.turnos.count { it.negocioId == id && it.vigente && it.inicio.toLocalDate().withDayOfMonth(1) == hoy().withDayOfMonth(1) },
        mensajesMes = mensajes().count { enMes(this, it.cuando) },
        ultimaActividad = mensajes().maxOfOrNull { it.cuando }?.toString(),
        canales = canales().size, costoMensual = canales().sumOf { it.costo },
    )
}

private fun Negocio.detalle(): NegocioDetalleV2 {
    val f = Plataforma.ficha(this)
    val cs = canales()
    return NegocioDetalleV2(
        id, nombre, estado, f.activoHasta?.toString(), dueno()?.let { DuenoV2(it.usuario) }, f.contacto, telefono,
        esPrueba = estado == "prueba", mensajesLimite = f.mensajesLimite, controlarClientesNuevos = f.controlarNuevos,
        mensajesTotal = mensajes().size, modulos = modulos, pagos = f.pagos, totalPagado = f.pagos.sumOf { it.monto },
        canalesDetalle = cs.map { CanalAdminV2(it.id, it.tipo, it.habilitado, it.activo, it.costo, it.proveedor) },
        costoMensual = cs.sumOf { it.costo },
        ultimosMensajes = mensajes().sortedBy { it.cuando }.takeLast(5).map { UltimoMensajeAdminV2(it.de, it.texto, it.cuando.toString()) },
        turnosHoy = Estado.turnos.filter { it.negocioId == id && it.inicio.toLocalDate() == hoy() }.sortedBy { it.inicio }.map { t ->
            TurnoHoyAdminV2(hhmm(t.inicio), t.servicios.joinToString(" + ") { it.nombre }, Estado.clientes.firstOrNull { it.id == t.clienteId }?.nombre, t.estado)
        },
        plan = Plataforma.planes.firstOrNull { it.id == f.planId }?.let { PlanCortoV2(it.id!!, it.nombre) },
        revision = ListoParaAtenderV2(
            listOfNotNull(
                "No cargó los horarios.".takeIf { horarios.dias.all { it.isEmpty() } },
                "El WhatsApp no está conectado.".takeIf { cs.none { it.tipo == "whatsapp" && it.conectado == true } },
            ),
            listOfNotNull("No pide seña.".takeIf { config.sena.monto <= 0 }),
        ),
    )
}

/** Takes the business out with its people, clients, conversations, turnos and channels. */
private fun quitar(n: Negocio) {
    val gente = Estado.miembros.filter { it.negocioId == n.id }.map { it.usuarioId }
    val clientes = Estado.clientes.filter { it.negocioId == n.id }.map { it.id }.toSet()
    Estado.negocios.remove(n)
    Estado.miembros.removeAll { it.negocioId == n.id }
    Estado.mensajes.removeAll { it.clienteId in clientes }
    Estado.clientes.removeAll { it.negocioId == n.id }
    Estado.turnos.removeAll { it.negocioId == n.id }
    Estado.canales.removeAll { it.negocioId == n.id }
    Estado.usuarios.removeAll { u -> u.id in gente && !u.esSuperadmin && !u.esAdminAngela && Estado.miembros.none { it.usuarioId == u.id } }
}

/** Records an admin action for the audit log, if the log is on and keeps its category. */
private fun Pedido.auditar(accion: String, n: Negocio? = null, detalle: String = "", categoria: String = "negocio") {
    val a = Plataforma.auditoria
    if (!a.activada || (a.categorias != null && categoria !in a.categorias!!)) return
    Plataforma.registros += RegistroAuditoriaV2(Estado.nuevoId(), yo.usuario, accion, detalle, Instant.now().toString(), n?.nombre, categoria)
}

private fun Pedido.soloSuperadmin() { if (!yo.esSuperadmin) falla(403, "Solo el superadmin puede hacer esto.") }

private fun Pedido.negocioPedido() = Estado.negocios.firstOrNull { it.id == id() } ?: falla(404, "Ese negocio no existe.")

private fun Pedido.canal(n: Negocio) = Estado.canal(n, id(1))

private fun sitio() = SitioV2(Plataforma.planes.map { p -> p.copy(negocios = Plataforma.fichas.values.count { it.planId == p.id }) }, Plataforma.whatsapp)

private fun alertasConfig() = Plataforma.alertas.copy(
    negocios = Estado.negocios.map { NegocioAlertasV2(it.id, it.nombre) },
    listo = Plataforma.alertas.destinatarios.isNotBlank(),
)

private val ZONA = ZoneId.of("America/Argentina/Buenos_Aires")

/** A client's messages of [fecha] in the business's zone, oldest first. */
private fun Cliente.delDia(n: Negocio, fecha: LocalDate) =
    Estado.mensajes.filter { it.clienteId == id && it.cuando.atZone(n.zonaId()).toLocalDate() == fecha }.sortedBy { it.cuando }

/** The conversations of a day, one per business and client, with what went wrong in each. */
private fun revision(fecha: LocalDate): RevisionV2 {
    val items = Estado.clientes.mapNotNull { c ->
        val n = Estado.negocios.firstOrNull { it.id == c.negocioId } ?: return@mapNotNull null
        val delDia = c.delDia(n, fecha)
        if (delDia.isEmpty()) return@mapNotNull null
        val motivos = Estado.derivaciones.filter { it.clienteId == c.id && it.abierta }.map { "Derivada a una persona: ${it.motivo}" } +
            listOfNotNull("El cliente quedó sin respuesta.".takeIf { delDia.last().de == "cliente" })
        RevisionItemV2(n.id, n.nombre, c.id, c.nombre ?: c.telefono.orEmpty(), motivos)
    }.sortedBy { it.motivos.isEmpty() }
    val conProblema = items.count { it.motivos.isNotEmpty() }
    return RevisionV2(conProblema, items.size, items, if (items.isEmpty()) "" else "$conProblema de ${items.size} charlas para revisar el $fecha.")
}

val rutasPlataforma = listOf(
    GET("plataforma/negocios", PLATAFORMA) {
        val filas = Estado.negocios.map { it.fila() }
        val mes = LocalDate.now(ZONA).withDayOfMonth(1)
        ok(NegociosV2(filas, ResumenNegociosV2(
            filas.size, filas.count { it.estado in listOf("activo", "prueba") }, filas.count { it.estado == "en_revision" },
            filas.sumOf { it.turnosMes },
            Plataforma.fichas.values.flatMap { it.pagos }.filter { !LocalDate.parse(it.fecha).isBefore(mes) }.sumOf { it.monto },
        )))
    },
    POST("plataforma/negocios", PLATAFORMA) {
        val d = cuerpo<NegocioNuevoV2>()
        if (listOf(d.nombre, d.telefono, d.usuario, d.clave).any { it.isBlank() }) falla(400, "Completá todos los campos.")
        if (Estado.usuarios.any { it.usuario.equals(d.usuario, true) }) falla(400, "Ese usuario ya existe.")
        val u = Usuario(Estado.nuevoId(), d.usuario, d.clave, d.nombre).also { Estado.usuarios += it }
        val n = Negocio(Estado.nuevoId(), d.nombre, "prueba", d.nombre.lowercase().replace(Regex("[^a-z0-9]+"), "-"), telefono = d.telefono)
        Estado.negocios += n
        Estado.miembros += Miembro(Estado.nuevoId(), u.id, n.id, "propietario")
        n.vence(n.hoy().plusDays(14))
        auditar("creó el negocio", n)
        ok(NegocioCreadoV2(n.id), 201)
    },
    GET("plataforma/negocios/{id}", PLATAFORMA) { ok(negocioPedido().detalle()) },
    PATCH("plataforma/negocios/{id}", PLATAFORMA) {
        val n = negocioPedido()
        val d = cuerpo<NegocioEdicionV2>()
        val f = Plataforma.ficha(n)
        d.nombre?.let { if (it.isBlank()) falla(400, "El nombre no puede quedar vacío.") else n.nombre = it }
        d.numeroWhatsapp?.let { n.telefono = it }
        d.userDueno?.let { nuevo ->
            val dueno = n.dueno()
            if (Estado.usuarios.any { it !== dueno && it.usuario.equals(nuevo, true) }) falla(400, "Ese usuario ya existe.")
            dueno?.usuario = nuevo
        }
        d.esPrueba?.let { if (n.estado in listOf("prueba", "activo")) n.estado = if (it) "prueba" else "activo" }
        d.activoHasta?.let { n.vence(if (it.isBlank()) null else LocalDate.parse(it)) } ?: n.vence(f.activoHasta)
        d.mensajesLimite?.let { f.mensajesLimite = it }
        d.controlarClientesNuevos?.let { f.controlarNuevos = it }
        d.planId?.let { n.conPlan(it) }
        auditar(if (d.planId != null) "cambió el plan" else "editó los datos", n)
        ok(n.detalle())
    },
    DELETE("plataforma/negocios/{id}", PLATAFORMA) {
        val n = negocioPedido()
        quitar(n)
        auditar("eliminó el negocio", n)
        vacio()
    },
    POST("plataforma/negocios/{id}/descartar", PLATAFORMA) {
        val n = negocioPedido()
        if (n.estado != "en_revision") falla(400, "Solo se descarta una solicitud en revisión.")
        quitar(n)
        auditar("descartó la solicitud", n)
        vacio()
    },
    POST("plataforma/negocios/{id}/activar", PLATAFORMA) {
        val n = negocioPedido()
        val d = cuerpo<ActivarV2>()
        n.estado = if (d.esPrueba == true) "prueba" else "activo"
        n.vence(d.activoHasta?.let(LocalDate::parse))
        d.planId?.let { n.conPlan(it) }
        auditar("activó el negocio", n)
        vacio()
    },
    POST("plataforma/negocios/{id}/suspender", PLATAFORMA) {
        val n = negocioPedido()
        n.estado = "suspendido"
        n.pruebaVence = null
        auditar("suspendió el negocio", n)
        vacio()
    },
    POST("plataforma/negocios/{id}/renovar", PLATAFORMA) {
        val n = negocioPedido()
        val dias = cuerpo<DiasV2>().dias
        n.vence(maxOf(Plataforma.ficha(n).activoHasta ?: n.hoy(), n.hoy()).plusDays(dias.toLong()))
        auditar("renovó $dias días", n)
        vacio()
    },
    POST("plataforma/negocios/{id}/pagos", PLATAFORMA) {
        val n = negocioPedido()
        val d = cuerpo<PagoEntradaV2>()
        if (d.monto <= 0) falla(400, "Poné el monto del pago.")
        val f = Plataforma.ficha(n)
        if (n.estado != "en_revision") n.estado = "activo"
        n.vence(maxOf(f.activoHasta ?: n.hoy(), n.hoy()).plusDays((d.dias ?: 0).toLong()))
        f.pagos += PagoV2(Estado.nuevoId(), d.fecha ?: n.hoy().toString(), d.monto, f.activoHasta?.toString(), d.nota, yo.usuario)
        auditar("registró un pago", n, "$${d.monto}")
        vacio()
    },
    POST("plataforma/negocios/{id}/clave-dueno", PLATAFORMA) {
        val n = negocioPedido()
        val dueno = n.dueno() ?: falla(404, "El negocio no tiene dueño.")
        dueno.clave = "clave-" + (1000..9999).random()
        Estado.sesiones.removeAll { it.usuarioId == dueno.id }
        auditar("reseteó la contraseña del dueño", n)
        ok(ClaveDuenoV2(dueno.usuario, dueno.clave))
    },
    PUT("plataforma/negocios/{id}/modulos/{modulo}", PLATAFORMA) {
        val n = negocioPedido()
        val modulo = params[1]
        if (cuerpo<ActivoV2>().activo) { if (modulo !in n.modulos) n.modulos += modulo } else n.modulos -= modulo
        auditar("cambió el módulo $modulo", n)
        vacio()
    },
    POST("plataforma/negocios/{id}/canales", PLATAFORMA) {
        val n = negocioPedido()
        val d = cuerpo<CanalEntradaV2>()
        if (n.canales().any { it.tipo == d.tipo }) falla(400, "Ya tiene un canal de ese tipo.")
        Estado.canales += Canal(Estado.nuevoId(), n.id, d.tipo, conectado = false.takeIf { d.tipo == "whatsapp" },
            vinculable = d.proveedor == "waha", habilitado = d.habilitado, costo = d.costoMensual, proveedor = d.proveedor, botToken = d.botToken)
        auditar("agregó el canal ${d.tipo}", n)
        vacio()
    },
    PATCH("plataforma/negocios/{id}/canales/{canalId}", PLATAFORMA) {
        val n = negocioPedido()
        val c = canal(n)
        val d = cuerpo<CanalEntradaV2>()
        c.habilitado = d.habilitado
        c.costo = d.costoMensual
        d.botToken?.let { c.botToken = it }
        auditar("editó el canal ${c.tipo}", n)
        vacio()
    },
    DELETE("plataforma/negocios/{id}/canales/{canalId}", PLATAFORMA) {
        val n = negocioPedido()
        Estado.canales -= canal(n)
        auditar("quitó un canal", n)
        vacio()
    },
    GET("plataforma/negocios/{id}/canales/{canalId}/vincular", PLATAFORMA) {
        val c = canal(negocioPedido())
        ok(VinculoWhatsappV2(if (c.conectado == true) "conectado" else "desconectado", c.numero))
    },
    // The stand-in links the number as soon as the code is asked for, as if it were typed on the phone.
    POST("plataforma/negocios/{id}/canales/{canalId}/vincular/codigo", PLATAFORMA) {
        val n = negocioPedido()
        val c = canal(n)
        val tel = cuerpo<CodigoVinculoV2>().telefono.filter { it.isDigit() }
        if (tel.length < 8) falla(400, "Revisá el número.")
        c.conectado = true
        c.numero = tel
        auditar("vinculó el WhatsApp", n)
        ok(CodigoV2("K7QX-2M4P"))
    },
    POST("plataforma/negocios/{id}/canales/{canalId}/vincular/desvincular", PLATAFORMA) {
        val n = negocioPedido()
        val c = canal(n)
        c.conectado = false
        c.numero = null
        auditar("desvinculó el WhatsApp", n)
        vacio()
    },
    GET("plataforma/planes", PLATAFORMA) { ok(sitio().planes) },
    GET("plataforma/admins", PLATAFORMA) {
        ok(Estado.usuarios.filter { it.esSuperadmin || it.esAdminAngela }.map { u ->
            AdminV2(u.id, u.usuario, u.nombre, u.esSuperadmin, u.id == yo.id, Estado.miembros.count { it.usuarioId == u.id && it.activa })
        })
    },
    POST("plataforma/admins", PLATAFORMA) {
        soloSuperadmin()
        val d = cuerpo<AdminEntradaV2>()
        if (d.usuario.isBlank() || d.password.length < 6) falla(400, "Poné un usuario y una contraseña de 6 letras o más.")
        if (Estado.usuarios.any { it.usuario.equals(d.usuario, true) }) falla(400, "Ese usuario ya existe.")
        Estado.usuarios += Usuario(Estado.nuevoId(), d.usuario, d.password, esAdminAngela = true)
        auditar("creó el admin @${d.usuario}")
        vacio()
    },
    DELETE("plataforma/admins/{id}", PLATAFORMA) {
        soloSuperadmin()
        val u = Estado.usuarios.firstOrNull { it.id == id() && it.esAdminAngela } ?: falla(404, "Ese admin no existe.")
        if (u.esSuperadmin || u === yo) falla(400, "Ese admin no se puede quitar.")
        Estado.usuarios -= u
        Estado.sesiones.removeAll { it.usuarioId == u.id }
        auditar("quitó el admin @${u.usuario}")
        vacio()
    },
    GET("plataforma/auditoria", PLATAFORMA) {
        val pagina = q("pagina")?.toIntOrNull() ?: 1
        ok(AuditoriaV2(Plataforma.registros.reversed().drop((pagina - 1) * 20).take(20)))
    },
    GET("plataforma/auditoria/config", PLATAFORMA) { ok(Plataforma.auditoria) },
    PUT("plataforma/auditoria/config", PLATAFORMA) {
        Plataforma.auditoria = cuerpo()
        ok(Plataforma.auditoria)
    },
    GET("plataforma/sitio", PLATAFORMA) { ok(sitio()) },
    // The sign-up screen's contact link reads the site's WhatsApp without a session.
    GET("publico/sitio", PUBLICO) { ok(sitio()) },
    PUT("plataforma/sitio", PLATAFORMA) {
        soloSuperadmin()
        val d = cuerpo<SitioEntradaV2>()
        d.whatsapp?.let { w -> Plataforma.whatsapp = w.filter { it.isDigit() }.ifEmpty { falla(400, "Poné el número de WhatsApp.") } }
        d.planes?.let { nuevos ->
            Plataforma.planes.clear()
            Plataforma.planes += nuevos.map { if (it.id == null) it.copy(id = Estado.nuevoId()) else it }
            Estado.negocios.forEach { n -> Plataforma.ficha(n).planId?.let { n.conPlan(it) } }
        }
        auditar("guardó el sitio")
        ok(sitio())
    },
    GET("plataforma/revision", PLATAFORMA) { ok(revision(q("fecha")?.let(LocalDate::parse) ?: LocalDate.now(ZONA))) },
    GET("plataforma/revision/{negocioId}/{clienteId}", PLATAFORMA) {
        val n = negocioPedido()
        val c = Estado.cliente(n, id(1))
        val fecha = LocalDate.parse(p("fecha"))
        val delDia = c.delDia(n, fecha)
        fun hora(m: Mensaje) = hhmm(m.cuando.atZone(n.zonaId()).toLocalDateTime())
        ok(RevisionCharlaV2(
            n.nombre, c.nombre.orEmpty(), delDia.map { MensajeRevisionV2(it.de, it.texto, hora(it)) },
            delDia.filter { it.de == "angela" }.map { RegistroRevisionV2(hora(it), "respondio") } +
                Estado.derivaciones.filter { it.clienteId == c.id && delDia.isNotEmpty() }
                    .map { RegistroRevisionV2(hora(delDia.last()), "derivo", listOf(it.tipo)) },
        ))
    },
    GET("plataforma/alertas-config", PLATAFORMA) { ok(alertasConfig()) },
    PUT("plataforma/alertas-config", PLATAFORMA) {
        val d = cuerpo<AlertasConfigEntradaV2>()
        Plataforma.alertas = Plataforma.alertas.copy(
            numero = d.numero, negocioId = d.negocioId, resumenHora = d.resumenHora, auditorActivo = d.auditorActivo,
            auditorModelo = d.auditorModelo, activo = d.activo, destinatarios = d.destinatarios, remitente = d.remitente,
            sinAtencionMinutos = d.sinAtencionMinutos,
        )
        auditar("guardó las alertas")
        ok(alertasConfig())
    },
    // The test send goes out by the stand-in WhatsApp to each recipient, and is kept among the last alerts.
    POST("plataforma/alertas-config/probar", PLATAFORMA) {
        val a = Plataforma.alertas
        val destinos = a.destinatarios.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        if (destinos.isEmpty()) return@POST ok(EnviadaV2(false, "No hay destinatarios: agregá al menos uno."))
        val texto = "Prueba de las alertas de Angela."
        destinos.forEach { Plataforma.enviados += it to texto }
        val ahora = Instant.now()
        Plataforma.alertas = a.copy(ultimas = listOf(AlertaV2(
            Estado.nuevoId(), "prueba", texto, enviada = true, creadoEn = ahora.toString(),
            detectada = hhmm(ahora.atZone(ZONA).toLocalDateTime()), observacion = "mensaje de prueba",
            destinatarios = destinos.joinToString(", "), estado = "enviada",
        )) + a.ultimas)
        ok(EnviadaV2(true))
    },
    GET("plataforma/alertas", PLATAFORMA) {
        ok(Estado.canales.filter { it.tipo == "whatsapp" && it.habilitado && it.activo && it.conectado == false }.mapNotNull { c ->
            val n = Estado.negocios.firstOrNull { it.id == c.negocioId } ?: return@mapNotNull null
            AlertaWhatsappV2(c.id, NegocioCortoV2(n.nombre, n.telefono), detalle = "Sin vincular")
        })
    },
)
