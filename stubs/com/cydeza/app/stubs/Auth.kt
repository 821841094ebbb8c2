/*
 * Stands in for the app's backend: auth/… (ingresar, refrescar, salir, yo, cambiar-clave), on the
 * sessions of Estado.kt. Access tokens live Backend.vidaAcceso; a refresh token is good once.
 */
package com.cydeza.app.stubs

import com.cydeza.app.data.v2.CambiarClaveV2
import com.cydeza.app.data.v2.IngresoV2
import com.cydeza.app.data.v2.NegocioDeUsuarioV2
import com.cydeza.app.data.v2.RefrescoV2
import com.cydeza.app.data.v2.TokensV2
import com.cydeza.app.data.v2.YoV2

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
)
