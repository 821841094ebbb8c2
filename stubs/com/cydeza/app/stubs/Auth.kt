/*
 * Stands in for the app's backend: auth/… (ingresar, refrescar, salir, yo, cambiar-clave) and the
 * self-service sign-up (publico/registro…), on the sessions and businesses of Estado.kt. Access tokens live Backend.vidaAcceso; a refresh token is good once.
 */
package com.cydeza.app.stubs

import com.cydeza.app.data.v2.CambiarClaveV2
import com.cydeza.app.data.v2.IngresoV2
import com.cydeza.app.data.v2.NegocioDeUsuarioV2
import com.cydeza.app.data.v2.RefrescoV2
import com.cydeza.app.data.v2.RegistroCreadoV2
import com.cydeza.app.data.v2.RegistroV2
import com.cydeza.app.data.v2.TokenRegistroV2
import com.cydeza.app.data.v2.TokensV2
import com.cydeza.app.data.v2.YoV2
import java.util.UUID

/** Sign-up tokens handed out and not used yet; each is good for one sign-up. */
private val tokensRegistro = mutableSetOf<String>()

private fun Sesion.tokens() = TokensV2(acceso, refresco, Backend.vidaAcceso.seconds.toInt())

val rutasAuth = listOf(
    POST("auth/ingresar", PUBLICO) {
        val datos = cuerpo<IngresoV2>()
        val u = Estado.usuarios.firstOrNull { it.usuario.equals(datos.usuario.trim(), true) && it.clave == datos.clave }
            ?: return@POST error(401, "Usuario o contraseña incorrectos.")
        ok(Estado.abrirSesion(u.id).tokens())
    },
    POST("auth/refrescar", PUBLICO) {
        val s = Estado.sesiones.firstOrNull { it.refresco == cuerpo<RefrescoV2>().refresco }
            ?: return@POST error(401, "La sesión expiró. Volvé a iniciar sesión.")
        Estado.renovar(s)
        ok(s.tokens())
    },
    POST("auth/salir", PUBLICO) {
        val refresco = cuerpo<RefrescoV2>().refresco
        Estado.sesiones.removeAll { it.refresco == refresco }
        vacio()
    },
    GET("auth/yo", USUARIO) {
        val negocios = Estado.miembros.filter { it.usuarioId == yo.id && it.activa }.map { NegocioDeUsuarioV2(it.negocioId) }
        ok(YoV2(yo.id, yo.usuario, yo.nombre, yo.esSuperadmin, yo.esAdminAngela, negocios))
    },
    // Changing the password closes the user's other sessions; the one whose refresh token comes along stays.
    POST("auth/cambiar-clave", USUARIO) {
        val datos = cuerpo<CambiarClaveV2>()
        if (datos.actual != yo.clave) return@POST error(400, "La contraseña actual no es correcta.")
        yo.clave = datos.nueva
        Estado.sesiones.removeAll { it.usuarioId == yo.id && it.refresco != datos.refresco }
        vacio()
    },
    GET("publico/registro/token", PUBLICO) {
        ok(TokenRegistroV2(UUID.randomUUID().toString().also { tokensRegistro += it }))
    },
    // A sign-up makes a business under review, with its owner; an admin activates it later.
    POST("publico/registro", PUBLICO) {
        val datos = cuerpo<RegistroV2>()
        if (!tokensRegistro.remove(datos.token)) return@POST error(400, "El formulario venció. Volvé a intentarlo.")
        if (Estado.usuarios.any { it.usuario.equals(datos.usuario, true) }) return@POST error(400, "Ese usuario ya existe.")
        val n = Negocio(Estado.nuevoId(), datos.negocio, "en_revision", datos.negocio.lowercase().replace(' ', '-'), telefono = datos.telefono, email = datos.email)
        val u = Usuario(Estado.nuevoId(), datos.usuario, datos.password)
        Estado.negocios += n
        Estado.usuarios += u
        Estado.miembros += Miembro(Estado.nuevoId(), u.id, n.id, "propietario")
        ok(RegistroCreadoV2(), 201)
    },
)
