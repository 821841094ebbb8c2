/*
 * Stands in for the app's backend (the server behind data/v2/ApiV2.kt): a MockWebServer on
 * 127.0.0.1 at the port of BuildConfig.API_BASE_URL, whose dispatcher routes each call to the area
 * files (Auth.kt, Negocio.kt, Agenda.kt…), which do the work on the in-memory state of Estado.kt.
 * Tests start it through their host part; reiniciar() sows the seed again.
 */
package com.cydeza.app.stubs

import com.cydeza.app.BuildConfig
import java.io.Closeable
import java.net.InetAddress
import java.net.URI
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

object Backend {
    /** How long an access token lives, from its issue; tests shorten it so refrescar runs. */
    @Volatile var vidaAcceso: Duration = Duration.ofMinutes(15)

    /** How many milliseconds an answer is held back before it is sent; tests slow one down so that a later one overtakes it. */
    @Volatile var demora: (RecordedRequest) -> Long = { 0 }

    private var servidor: MockWebServer? = null
    private const val CLAVE = "angela.stubs.backend"

    /** Starts the server once per JVM (another Robolectric sandbox's server gives way) and sows the seed. */
    @Synchronized fun iniciar() {
        reiniciar()
        if (servidor != null && System.getProperties()[CLAVE] === servidor) return
        (System.getProperties()[CLAVE] as? Closeable)?.close()
        servidor = MockWebServer().also {
            it.dispatcher = Despacho
            it.start(InetAddress.getByName("127.0.0.1"), URI(BuildConfig.API_BASE_URL).port)
            System.getProperties()[CLAVE] = it
        }
    }

    /** Back to the seed, with the default token lifetime and no answer held back. */
    fun reiniciar() = synchronized(Estado) {
        vidaAcceso = Duration.ofMinutes(15)
        demora = { 0 }
        Estado.sembrar()
    }
}

/** Encodes and decodes like the app's Retrofit converter (NetworkModule's jsonV2). */
val json = Json { ignoreUnknownKeys = true; encodeDefaults = true; explicitNulls = false }

/** One call as a route sees it: path parameters, query, body, and who makes it. */
class Pedido(val req: RecordedRequest, val params: List<String>, val usuario: Usuario?, val negocio: Negocio?, val miembro: Miembro?) {
    val texto: String by lazy { req.body.readUtf8() }
    fun q(nombre: String): String? = req.requestUrl?.queryParameter(nombre)
    fun p(nombre: String): String = q(nombre) ?: falla(400, "Falta $nombre.")
    fun id(i: Int = 0): Int = params[i].toInt()
    inline fun <reified T> cuerpo(): T = json.decodeFromString(texto)
    val yo: Usuario get() = usuario!!
    val n: Negocio get() = negocio!!
}

/**
 * acceso: PUBLICO, USUARIO (a valid token), PLATAFORMA (an admin of Angela), NEGOCIO (a member of the
 * business in X-Negocio, or of his first one) or a permission name, which implies NEGOCIO.
 */
class Ruta(val metodo: String, patron: String, val acceso: String, val hacer: Pedido.() -> MockResponse) {
    val partes = patron.split("/")
}

const val PUBLICO = "publico"
const val USUARIO = "usuario"
const val PLATAFORMA = "plataforma"
const val NEGOCIO = "negocio"

fun GET(p: String, acceso: String = NEGOCIO, hacer: Pedido.() -> MockResponse) = Ruta("GET", p, acceso, hacer)
fun POST(p: String, acceso: String = NEGOCIO, hacer: Pedido.() -> MockResponse) = Ruta("POST", p, acceso, hacer)
fun PUT(p: String, acceso: String = NEGOCIO, hacer: Pedido.() -> MockResponse) = Ruta("PUT", p, acceso, hacer)
fun PATCH(p: String, acceso: String = NEGOCIO, hacer: Pedido.() -> MockResponse) = Ruta("PATCH", p, acceso, hacer)
fun DELETE(p: String, acceso: String = NEGOCIO, hacer: Pedido.() -> MockResponse) = Ruta("DELETE", p, acceso, hacer)

inline fun <reified T> ok(valor: T, codigo: Int = 200): MockResponse = MockResponse().setResponseCode(codigo)
    .setHeader("Content-Type", "application/json").setBody(json.encodeToString(valor))

fun vacio(): MockResponse = MockResponse().setResponseCode(204)

fun bytes(datos: ByteArray, tipo: String): MockResponse =
    MockResponse().setHeader("Content-Type", tipo).setBody(Buffer().write(datos))

/** An error as the app reads it (data/ErroresApi.kt): {"mensaje": …}. */
fun error(codigo: Int, mensaje: String): MockResponse = MockResponse().setResponseCode(codigo)
    .setHeader("Content-Type", "application/json").setBody(buildJsonObject { put("mensaje", mensaje) }.toString())

/** Thrown by a route to answer with an error from deep inside its work. */
class Falla(val codigo: Int, mensaje: String) : Exception(mensaje)

fun falla(codigo: Int, mensaje: String): Nothing = throw Falla(codigo, mensaje)

/** Every area's routes; each later area adds its list here. */
private val rutas: List<Ruta> by lazy {
    rutasAuth + rutasNegocio + rutasInicio + rutasAgenda + rutasCatalogo + rutasAtencion + rutasClientes +
        rutasEquipo + rutasReportes + rutasApp + rutasPlataforma
}

object Despacho : Dispatcher() {
    override fun dispatch(request: RecordedRequest): MockResponse =
        responder(request).setHeadersDelay(Backend.demora(request), TimeUnit.MILLISECONDS)

    private fun responder(request: RecordedRequest): MockResponse = synchronized(Estado) {
        val camino = request.requestUrl?.pathSegments.orEmpty()
        if (camino.take(2) != listOf("api", "v2")) return error(404, "No existe.")
        val pedida = camino.drop(2)
        val candidatas = rutas.filter { r ->
            r.partes.size == pedida.size && r.partes.zip(pedida).all { (a, b) -> a.startsWith("{") || a == b }
        }
        // A literal segment beats a {parameter} ("bloqueos/conflictos" before "bloqueos/{id}").
        val ruta = candidatas.filter { it.metodo == request.method }
            .maxByOrNull { r -> r.partes.count { !it.startsWith("{") } }
            ?: return if (candidatas.isEmpty()) error(404, "No existe.") else error(405, "Método no permitido.")
        val params = ruta.partes.zip(pedida).filter { it.first.startsWith("{") }.map { it.second }
        try {
            if (ruta.acceso == PUBLICO) return ruta.hacer(Pedido(request, params, null, null, null))
            val usuario = Estado.usuarioDelToken(request.getHeader("Authorization"))
                ?: return error(401, "La sesión expiró. Volvé a iniciar sesión.")
            if (ruta.acceso == USUARIO) return ruta.hacer(Pedido(request, params, usuario, null, null))
            if (ruta.acceso == PLATAFORMA) {
                if (!usuario.esSuperadmin && !usuario.esAdminAngela) return error(403, "Solo para la administración de Angela.")
                return ruta.hacer(Pedido(request, params, usuario, null, null))
            }
            val pedido = request.getHeader("X-Negocio")?.toIntOrNull()
            val miembro = Estado.miembros.firstOrNull { it.usuarioId == usuario.id && it.activa && (pedido == null || it.negocioId == pedido) }
                ?: return error(403, "Esta cuenta no está asociada a ese negocio.")
            val negocio = Estado.negocio(miembro.negocioId)
            // A business under review or suspended only shows itself.
            if (negocio.estado in listOf("en_revision", "suspendido") && ruta.partes != listOf("negocio")) {
                return error(403, "Este negocio no está habilitado.")
            }
            if (ruta.acceso != NEGOCIO && ruta.acceso !in permisosDe(miembro.rol)) {
                return error(403, "No tenés permiso para hacer esto.")
            }
            ruta.hacer(Pedido(request, params, usuario, negocio, miembro))
        } catch (e: Falla) {
            error(e.codigo, e.message.orEmpty())
        } catch (e: Exception) {
            error(400, "Pedido inválido: ${e.message}")
        }
    }
}
