/*
 * Stands in for the app's backend: the in-memory state that every area file (Auth.kt, Agenda.kt…)
 * reads and changes, and its small shared rules (who may do what, a turno's times, how a row goes
 * out as the app's data/v2 class). Semilla.kt sows it.
 */
package com.cydeza.app.stubs

import com.cydeza.app.data.v2.ClienteCortoV2
import com.cydeza.app.data.v2.ConfigAtencionV2
import com.cydeza.app.data.v2.DiaEspecialV2
import com.cydeza.app.data.v2.HorariosV2
import com.cydeza.app.data.v2.RangoV2
import com.cydeza.app.data.v2.RotacionV2
import com.cydeza.app.data.v2.SenaTurnoV2
import com.cydeza.app.data.v2.SilencioV2
import com.cydeza.app.data.v2.ServicioTurnoV2
import com.cydeza.app.data.v2.TurnoV2
import com.cydeza.app.data.v2.VersionAppV2
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.UUID

class Usuario(
    val id: Int, var usuario: String, var clave: String, var nombre: String = "",
    val esSuperadmin: Boolean = false, val esAdminAngela: Boolean = false,
)

/** A user's place in a business: propietario, administrador, recepcionista or empleado. */
class Miembro(val id: Int, val usuarioId: Int, val negocioId: Int, var rol: String, var activa: Boolean = true)

/** An access token is good for Backend.vidaAcceso from emitido, read at each call. */
class Sesion(val usuarioId: Int, var acceso: String, var refresco: String, var emitido: Instant)

class Negocio(
    val id: Int, var nombre: String, var estado: String, var slug: String,
    var zona: String = "America/Argentina/Buenos_Aires",
    /** The plan's features; null is every feature. */
    var funciones: List<String>? = null,
    var modulos: MutableList<String> = mutableListOf(),
    var pruebaVence: LocalDate? = null,
    var descripcion: String? = null, var direccion: String? = null, var telefono: String? = null, var email: String? = null,
    var aliasPago: String? = null, var titularPago: String? = null,
    /** dias[0] is Monday. */
    var horarios: HorariosV2 = HorariosV2(List(7) { emptyList() }, pasoTurnos = 30),
    var config: ConfigAtencionV2 = ConfigAtencionV2(),
    /** clientes/ajustes: controlar clientes nuevos. */
    var controlarNuevos: Boolean = false,
)

class Seccion(val id: Int, val negocioId: Int, var nombre: String, var explicacion: String? = null)

class Servicio(
    val id: Int, val negocioId: Int, var nombre: String, var duracion: Int, var precio: Double? = null,
    var seccion: String? = null, var activo: Boolean = true, var capacidad: Int = 1, var descripcion: String? = null,
    /** The names of its places, when the business gave them; none otherwise. */
    var lugares: List<String>? = null,
)

class Profesional(
    val id: Int, val negocioId: Int, var nombre: String, var servicios: MutableList<Int>,
    /** Own weekly hours (dias[0] is Monday); null works the business's hours. */
    var dias: List<List<RangoV2>>? = null,
    var activo: Boolean = true, var telefono: String? = null,
    /** Week A / week B turns (only with own hours). */
    var rotacion: RotacionV2? = null,
    /** Days off, holidays and extra days: they replace the week's hours on their date. */
    val especiales: MutableList<DiaEspecialV2> = mutableListOf(),
)

/** What Angela reads to answer: tipo "texto" or "pdf". */
class Documento(
    val id: Int, val negocioId: Int, var nombre: String, val tipo: String, var contenido: String?,
    var activo: Boolean = true, var oficial: Boolean = false,
)

class Cliente(
    val id: Int, val negocioId: Int, var nombre: String?, var telefono: String?, var dni: String? = null,
    var tipo: String = "cliente", var angelaContesta: Boolean = true, var sinSena: Boolean = false,
    var archivado: Boolean = false,
    /** A notice that waits on Today until someone dismisses it. */
    var aviso: String? = null,
    var email: String? = null,
    /** The user who took the conversation over from Angela; null while Angela answers. */
    var atiende: Int? = null,
)

/** de: "cliente", "angela" or "equipo" (autor: who in the team wrote it); adjunto: an image's bytes. */
class Mensaje(
    val id: Int, val clienteId: Int, val de: String, val texto: String, val cuando: Instant,
    val autor: String? = null, val adjunto: ByteArray? = null,
)

/** A conversation handed over to a person. */
class Derivacion(val id: Int, val negocioId: Int, val clienteId: Int, val tipo: String, val motivo: String, var abierta: Boolean = true)

/** One service of a turno, at its own time, with the professional that gives it. */
class ServTurno(val servicioId: Int?, val nombre: String, val duracion: Int, var profesional: String?, var hora: LocalDateTime) {
    val fin: LocalDateTime get() = hora.plusMinutes(duracion.toLong())
}

/** estado: confirmado, por_confirmar, pendiente_sena, completado, ausente or cancelado. Times are the business's. */
class Turno(
    val id: Int, val negocioId: Int, var clienteId: Int, var estado: String, var origen: String,
    val servicios: MutableList<ServTurno>, var sena: SenaTurnoV2? = null, var notas: String? = null,
) {
    val inicio: LocalDateTime get() = servicios.minOf { it.hora }
    val fin: LocalDateTime get() = servicios.maxOf { it.fin }
    val vigente: Boolean get() = estado !in listOf("cancelado", "ausente")
}

class Bloqueo(val id: Int, val negocioId: Int, val desde: OffsetDateTime, val hasta: OffsetDateTime, val motivo: String?)

/**
 * A channel Angela answers on; a WhatsApp one is linked to a phone (numero) with a pairing code. The
 * platform enables it (habilitado), charges for it (costo) and says who carries it (proveedor).
 */
class Canal(
    val id: Int, val negocioId: Int, val tipo: String, var activo: Boolean = true, var conectado: Boolean? = null,
    val vinculable: Boolean = false, var silencio: SilencioV2? = null, var numero: String? = null,
    var habilitado: Boolean = true, var costo: Int = 0, val proveedor: String? = null, var botToken: String? = null,
)

/** The business's public page; its address is the business's slug. */
class Miniweb(
    val negocioId: Int, var activa: Boolean = false, var mostrarHorarios: Boolean = true, var mostrarPrecios: Boolean = true,
    var colorEncabezado: String = "#201e1d", var colorAcento: String = "#fd5d02", var imagen: ByteArray? = null,
)

object Estado {
    val usuarios = mutableListOf<Usuario>()
    val miembros = mutableListOf<Miembro>()
    val sesiones = mutableListOf<Sesion>()
    val negocios = mutableListOf<Negocio>()
    val secciones = mutableListOf<Seccion>()
    val servicios = mutableListOf<Servicio>()
    val profesionales = mutableListOf<Profesional>()
    val clientes = mutableListOf<Cliente>()
    val mensajes = mutableListOf<Mensaje>()
    val derivaciones = mutableListOf<Derivacion>()
    val turnos = mutableListOf<Turno>()
    val bloqueos = mutableListOf<Bloqueo>()
    val canales = mutableListOf<Canal>()
    val miniwebs = mutableListOf<Miniweb>()
    val documentos = mutableListOf<Documento>()
    /** The published app (publico/app); tests set a newer one. Its url is made per request. */
    var versionApp = VersionAppV2(35, "2.7.0", 12.5, "")
    private var ultimoId = 0

    fun nuevoId() = ++ultimoId

    fun sembrar() {
        listOf(usuarios, miembros, sesiones, negocios, secciones, servicios, profesionales, clientes, mensajes,
            derivaciones, turnos, bloqueos, canales, miniwebs, documentos).forEach { it.clear() }
        versionApp = VersionAppV2(35, "2.7.0", 12.5, "")
        ultimoId = 0
        Semilla.sembrar(this)
    }

    fun negocio(id: Int) = negocios.first { it.id == id }

    fun usuarioDelToken(autorizacion: String?): Usuario? {
        val token = autorizacion?.removePrefix("Bearer ") ?: return null
        val s = sesiones.firstOrNull { it.acceso == token && it.emitido.plus(Backend.vidaAcceso).isAfter(Instant.now()) } ?: return null
        return usuarios.first { it.id == s.usuarioId }
    }

    fun abrirSesion(usuarioId: Int) = Sesion(usuarioId, "", "", Instant.now()).also { renovar(it); sesiones += it }

    fun renovar(s: Sesion) {
        s.acceso = UUID.randomUUID().toString()
        s.refresco = UUID.randomUUID().toString()
        s.emitido = Instant.now()
    }

    fun turno(n: Negocio, id: Int) = turnos.firstOrNull { it.id == id && it.negocioId == n.id } ?: falla(404, "Ese turno no existe.")
    fun servicio(n: Negocio, id: Int) = servicios.firstOrNull { it.id == id && it.negocioId == n.id } ?: falla(404, "Ese servicio no existe.")
    fun canal(n: Negocio, id: Int) = canales.firstOrNull { it.id == id && it.negocioId == n.id } ?: falla(404, "No existe ese canal.")
    fun miniweb(n: Negocio) = miniwebs.firstOrNull { it.negocioId == n.id } ?: Miniweb(n.id).also { miniwebs += it }
    fun cliente(n: Negocio, id: Int) = clientes.firstOrNull { it.id == id && it.negocioId == n.id } ?: falla(404, "Ese cliente no existe.")
}

/** What each role may do; the owner and an administrador, everything. */
fun permisosDe(rol: String): List<String> = when (rol) {
    "propietario", "administrador" -> listOf(
        "agenda.ver", "agenda.gestionar", "clientes.ver", "atencion.ver", "atencion.configurar",
        "catalogo.ver", "catalogo.gestionar", "reportes.ver", "equipo.ver", "equipo.gestionar",
    )
    "recepcionista" -> listOf("agenda.ver", "agenda.gestionar", "clientes.ver", "atencion.ver", "catalogo.ver")
    else -> listOf("agenda.ver", "catalogo.ver")
}

fun Negocio.zonaId(): ZoneId = ZoneId.of(zona)

fun Negocio.ahora(): LocalDateTime = LocalDateTime.now(zonaId())

fun Negocio.hoy(): LocalDate = LocalDate.now(zonaId())

fun Cliente.corto() = ClienteCortoV2(id, nombre, telefono)

fun Turno.aV2(): TurnoV2 {
    val n = Estado.negocio(negocioId)
    val primero = servicios.minBy { it.hora }
    return TurnoV2(
        id = id, fecha = inicio.toLocalDate().toString(), hora = hhmm(inicio),
        inicio = inicio.atZone(n.zonaId()).toOffsetDateTime().toString(),
        estado = estado, servicio = servicios.joinToString(" + ") { it.nombre }, servicioId = primero.servicioId,
        servicios = servicios.map { ServicioTurnoV2(it.servicioId, it.nombre, it.duracion, it.profesional, hhmm(it.hora)) },
        duracionMinutos = java.time.Duration.between(inicio, fin).toMinutes().toInt(),
        origen = origen, cliente = Estado.cliente(n, clienteId).corto(), sena = sena,
        lugar = primero.profesional, notas = notas,
    )
}

fun hhmm(t: LocalDateTime): String = "%02d:%02d".format(t.hour, t.minute)
