/*
 * Adapts the older authentication interface onto ApiV2 by calling one or more v2 endpoints per
 * method and rebuilding the older response types. Fields that the v2 replies lack are filled from
 * the values held in tokenStore. login and cambiarModo both end in contexto, which fetches the
 * current user, chooses between the admin panel and a business, and assembles the TokenResponse.
 * Server failures are passed on through errorDe, while checks made locally return errorPropio with
 * a status and a message.
 */
package com.cydeza.app.data.network

import com.cydeza.app.data.SesionApp
import com.cydeza.app.data.model.CambiarModoRequest
import com.cydeza.app.data.model.CambiarPasswordRequest
import com.cydeza.app.data.model.LoginRequest
import com.cydeza.app.data.model.MeResponse
import com.cydeza.app.data.model.MensajeResponse
import com.cydeza.app.data.model.RefreshRequest
import com.cydeza.app.data.model.RegistroRequest
import com.cydeza.app.data.model.TokenResponse
import com.cydeza.app.data.v2.ApiV2
import com.cydeza.app.data.v2.CambiarClaveV2
import com.cydeza.app.data.v2.IngresoV2
import com.cydeza.app.data.v2.RefrescoV2
import com.cydeza.app.data.v2.RegistroV2
import com.cydeza.app.data.v2.TokensV2
import com.cydeza.app.data.v2.errorDe
import com.cydeza.app.data.v2.errorPropio
import com.cydeza.app.data.v2.permisosViejos
import com.cydeza.app.data.v2.rolViejo

import kotlinx.coroutines.delay

import retrofit2.Response

/**
 * Business name reported in the session when an admin or superadmin enters the panel without a
 * business.
 */
const val NOMBRE_ADMIN = "Administración de Angela"

// Mensaje que la app muestra cuando la cuenta todavía no fue autorizada.
const val MSG_EN_REVISION =
    "Tu cuenta está en revisión. En breve te habilitamos el acceso (generalmente en menos de 24 horas)."

/**
 * Capa de compatibilidad sobre el backend v2: mantiene la interfaz de la API
 * anterior y traduce cada llamado a [ApiV2].
 */
class AuthApi(
    private val api: ApiV2,
    private val tokenStore: SesionApp,
) {
    suspend fun login(datos: LoginRequest): Response<TokenResponse> {
        val r = api.ingresar(IngresoV2(datos.username.trim(), datos.password))
        // A missing body is returned as the v2 error. No mode is requested, so an admin account
        // lands on the panel.
        val tokens = r.body() ?: return r.errorDe()
        return contexto(tokens, null)
    }

    suspend fun me(): Response<MeResponse> {
        val r = api.yo("Bearer ${tokenStore.accessToken}")
        val v = r.body()
        if (!r.isSuccessful || v == null) return r.errorDe()
        // Only id and usuario come from the server. negocio_id, rol and permisos come from the
        // stored session, with 0 and "" when absent, and each stored permission becomes a key
        // mapped to true.
        return Response.success(r.code(), MeResponse(
            id = v.id, usuario = v.usuario,
            negocio_id = tokenStore.negocioId ?: 0, rol = tokenStore.rol ?: "",
            permisos = tokenStore.permisos.associateWith { true },
        ))
    }

    suspend fun refresh(datos: RefreshRequest): Response<TokenResponse> {
        val r = api.refrescar(RefrescoV2(datos.refresh_token))
        val tokens = r.body()
        if (!r.isSuccessful || tokens == null) return r.errorDe()
        // Only the two tokens are new. Business id, role, permissions and modes are copied from
        // tokenStore, and negocio is left as an empty string.
        return Response.success(r.code(), TokenResponse(
            access_token = tokens.acceso, refresh_token = tokens.refresco,
            negocio_id = tokenStore.negocioId, negocio = "",
            rol = tokenStore.rol ?: "",
            permisos = tokenStore.permisos.associateWith { true },
            modos = tokenStore.modos,
        ))
    }

    suspend fun logout(datos: RefreshRequest): Response<Unit> = api.salir(RefrescoV2(datos.refresh_token))

    suspend fun cambiarPassword(datos: CambiarPasswordRequest): Response<Unit> {
        // A mismatch between the two new passwords is rejected with 400 before any request is
        // made. The stored refresh token is sent along with the change.
        if (datos.nueva != datos.nueva2) return errorPropio(400, "Las contraseñas nuevas no coinciden.")
        return api.cambiarClave(CambiarClaveV2(datos.actual, datos.nueva, tokenStore.refreshToken))
    }

    /** En el backend v2 el registro no entrega sesión: la cuenta queda en revisión. */
    suspend fun registro(datos: RegistroRequest): Response<MensajeResponse> {
        if (datos.password != datos.password2) return errorPropio(400, "Las contraseñas no coinciden.")
        val tk = api.tokenRegistro()
        val token = tk.body()?.token ?: return tk.errorDe()
        // Pauses 3200 ms between obtaining the registration token and sending the form, so a
        // registration that gets this far always takes at least that long.
        delay(3200)
        val r = api.registrar(RegistroV2(
            negocio = datos.nombre.trim(), email = datos.email.trim(),
            telefono = datos.telefono.trim(), usuario = datos.username.trim(),
            password = datos.password, token = token,
        ))
        val cuerpo = r.body()
        // The reply body is only checked for presence. A successful registration always answers
        // with MSG_EN_REVISION and never with a session.
        return if (r.isSuccessful && cuerpo != null) Response.success(r.code(), MensajeResponse(MSG_EN_REVISION))
        else r.errorDe()
    }

    suspend fun permisosActuales(): Response<Map<String, Boolean>> {
        val r = api.negocio()
        val n = r.body()
        // The business's permisos and funciones are converted by permisosViejos into the older
        // name-to-boolean map.
        return if (r.isSuccessful && n != null) Response.success(r.code(), permisosViejos(n.permisos, n.funciones))
        else r.errorDe()
    }

    suspend fun cambiarModo(datos: CambiarModoRequest): Response<TokenResponse> {
        // Without a stored access token this fails locally with 401. A mode missing from
        // tokenStore.modos gets 403, so only accounts that received modes at login can switch.
        val acceso = tokenStore.accessToken ?: return errorPropio(401, "La sesión expiró. Volvé a iniciar sesión.")
        if (datos.modo !in tokenStore.modos) return errorPropio(403, "Esta cuenta no puede cambiar a ese modo.")
        return contexto(TokensV2(acceso, datos.refresh_token), datos.modo)
    }

    /**
     * Completa el contexto después de obtener la sesión: resuelve a qué negocio
     * entra y en qué modo, y arma la respuesta con las llaves viejas.
     */
    private suspend fun contexto(tokens: TokensV2, modo: String?): Response<TokenResponse> {
        val auth = "Bearer ${tokens.acceso}"
        val yo = api.yo(auth)
        val v = yo.body() ?: return yo.errorDe()
        // The choice of "admin" and "negocio" is given only to superadmins or Angela admins who
        // also have at least one business. The first business listed is the one entered.
        val puedeElegirModo = (v.esSuperadmin || v.esAdminAngela) && v.negocios.isNotEmpty()
        val modos = if (puedeElegirModo) listOf("admin", "negocio") else emptyList()
        val negocio = v.negocios.firstOrNull()

        // Panel de Angela: entra sin negocio.
        if ((v.esSuperadmin || v.esAdminAngela) && modo != "negocio") {
            // Any mode other than "negocio", including null from login, sends an admin here even
            // if it has businesses. The role is "superadmin" whenever esSuperadmin holds.
            return Response.success(TokenResponse(
                access_token = tokens.acceso, refresh_token = tokens.refresco,
                negocio_id = null, negocio = NOMBRE_ADMIN,
                rol = if (v.esSuperadmin) "superadmin" else "admin",
                permisos = emptyMap(), modos = modos,
            ))
        }
        // Reached by non-admins or by a "negocio" request. With no business at all, the session is
        // refused with 403.
        val n = negocio ?: return errorPropio(403, "Esta cuenta no está asociada a ningún negocio.")
        // The new token is passed explicitly instead of relying on the stored session.
        val d = api.negocioCon(auth, n.id)
        val cuerpo = d.body() ?: return d.errorDe()
        // A business still under review blocks entry with the registration message, even though
        // tokens were already issued.
        if (cuerpo.estado == "en_revision") return errorPropio(403, MSG_EN_REVISION)
        return Response.success(TokenResponse(
            access_token = tokens.acceso, refresh_token = tokens.refresco,
            negocio_id = cuerpo.id, negocio = cuerpo.nombre,
            rol = rolViejo(cuerpo.usuario?.rol),
            permisos = permisosViejos(cuerpo.permisos, cuerpo.funciones),
            modos = modos,
        ))
    }
}
