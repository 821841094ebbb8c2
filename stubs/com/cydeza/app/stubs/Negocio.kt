/*
 * Stands in for the app's backend: negocio/… (the business being looked at, with the caller's
 * role and permissions, its modules, plan features and trial end; its channels, with WhatsApp's
 * pairing as a plain stand-in: asking for a code links the number; its public page and its photo).
 */
package com.cydeza.app.stubs

import com.cydeza.app.data.v2.ActivoV2
import com.cydeza.app.data.v2.CanalV2
import com.cydeza.app.data.v2.CodigoV2
import com.cydeza.app.data.v2.CodigoVinculoV2
import com.cydeza.app.data.v2.MiniwebEntradaV2
import com.cydeza.app.data.v2.MiniwebV2
import com.cydeza.app.data.v2.NegocioActualV2
import com.cydeza.app.data.v2.PruebaVenceV2
import com.cydeza.app.data.v2.SilencioV2
import com.cydeza.app.data.v2.UsuarioNegocioV2
import com.cydeza.app.data.v2.VinculoWhatsappV2
import java.time.temporal.ChronoUnit

fun Negocio.actual(m: Miembro) = NegocioActualV2(
    id = id, nombre = nombre, estado = estado, descripcion = descripcion, direccion = direccion,
    telefono = telefono, aliasPago = aliasPago, titularPago = titularPago, slug = slug, zonaHoraria = zona,
    modulos = modulos, permisos = permisosDe(m.rol), funciones = funciones, usuario = UsuarioNegocioV2(m.rol),
    pruebaVence = pruebaVence?.let { PruebaVenceV2(it.toString(), ChronoUnit.DAYS.between(hoy(), it).toInt()) },
)

fun Negocio.canalesV2() = Estado.canales.filter { it.negocioId == id }
    .map { CanalV2(it.id, it.tipo, it.activo, it.conectado, it.vinculable, it.silencio) }

/** canal: "listo" with the web channel on, "apagado" with it off, "sin_habilitar" without one. */
fun Negocio.miniwebV2(): MiniwebV2 {
    val m = Estado.miniweb(this)
    val web = Estado.canales.firstOrNull { it.negocioId == id && it.tipo == "web" }
    val canal = if (web == null) "sin_habilitar" else if (web.activo) "listo" else "apagado"
    return MiniwebV2(m.activa, m.mostrarHorarios, m.mostrarPrecios, m.colorEncabezado, m.colorAcento, slug, canal,
        m.activa && canal == "listo", m.imagen?.let { "portada.jpg" })
}

/** The file part of a multipart body (the first one). */
fun Pedido.archivo(): ByteArray {
    val borde = "\r\n--" + req.getHeader("Content-Type").orEmpty().substringAfter("boundary=").trim()
    val todo = req.body.readByteArray()
    val texto = String(todo, Charsets.ISO_8859_1)
    val inicio = texto.indexOf("\r\n\r\n") + 4
    return todo.copyOfRange(inicio, texto.indexOf(borde, inicio))
}

val rutasNegocio = listOf(
    GET("negocio") { ok(n.actual(miembro!!)) },
    GET("negocio/canales") { ok(n.canalesV2()) },
    PUT("negocio/canales/{id}", "atencion.configurar") {
        Estado.canal(n, id()).activo = cuerpo<ActivoV2>().activo
        ok(n.canalesV2())
    },
    PUT("negocio/canales/{id}/silencio", "atencion.configurar") {
        Estado.canal(n, id()).silencio = cuerpo<SilencioV2>()
        ok(n.canalesV2())
    },
    GET("negocio/canales/{id}/vincular", "atencion.configurar") {
        val c = Estado.canal(n, id())
        ok(VinculoWhatsappV2(if (c.conectado == true) "conectado" else "desconectado", c.numero))
    },
    // The code is made from the number and the moment; the number counts as linked from then on.
    POST("negocio/canales/{id}/vincular/codigo", "atencion.configurar") {
        val c = Estado.canal(n, id())
        val numero = digitosDe(cuerpo<CodigoVinculoV2>().telefono)
        if (numero.length < 10) return@POST error(400, "Revisá el número: va con código de área.")
        val codigo = "%08X".format((numero + System.nanoTime()).hashCode()).chunked(4).joinToString("-")
        c.conectado = true
        c.numero = numero
        ok(CodigoV2(codigo))
    },
    POST("negocio/canales/{id}/vincular/desvincular", "atencion.configurar") {
        val c = Estado.canal(n, id())
        c.conectado = false
        c.numero = null
        vacio()
    },
    GET("negocio/miniweb") { ok(n.miniwebV2()) },
    PUT("negocio/miniweb", "atencion.configurar") {
        val datos = cuerpo<MiniwebEntradaV2>()
        if (!Regex("[a-z0-9-]+").matches(datos.slug)) return@PUT error(400, "Solo minúsculas, números y guiones.")
        if (Estado.negocios.any { it.id != n.id && it.slug == datos.slug }) return@PUT error(400, "Esa dirección ya la usa otro negocio.")
        n.slug = datos.slug
        Estado.miniweb(n).apply {
            activa = datos.activa
            mostrarHorarios = datos.mostrarHorarios
            mostrarPrecios = datos.mostrarPrecios
            datos.colorEncabezado?.let { colorEncabezado = it }
            datos.colorAcento?.let { colorAcento = it }
        }
        ok(n.miniwebV2())
    },
    POST("negocio/miniweb/imagen", "atencion.configurar") {
        Estado.miniweb(n).imagen = archivo()
        ok(n.miniwebV2())
    },
    GET("negocio/miniweb/imagen") {
        Estado.miniweb(n).imagen?.let { bytes(it, "image/jpeg") } ?: error(404, "No hay foto.")
    },
    DELETE("negocio/miniweb/imagen", "atencion.configurar") {
        Estado.miniweb(n).imagen = null
        ok(n.miniwebV2())
    },
)
