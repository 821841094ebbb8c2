package com.cydeza.app.data

import com.cydeza.app.data.model.CambiarModoRequest
import com.cydeza.app.data.model.CambiarPasswordRequest
import com.cydeza.app.data.model.LoginRequest
import com.cydeza.app.data.model.RefreshRequest
import com.cydeza.app.data.model.RegistroRequest
import com.cydeza.app.data.network.AuthApi
import com.cydeza.app.notificaciones.PendientesWorker
import javax.inject.Inject
import javax.inject.Singleton

// Repositorio de autenticación: bridges entre las llamadas a /auth/* del API y el
// TokenStore. Guarda los tokens + sesión (rol / permisos / modos) al hacer login
// y al alternar de modo, y los limpia al cerrar sesión después de avisar el logout
// al backend. Cancela el recordatorio de turnos al salir.
@Singleton
class AuthRepository @Inject constructor(
    private val authApi: AuthApi,
    private val tokenStore: TokenStore,
    private val pendientesScheduler: PendientesWorker.Programador,
) {
    val estaLogueado: Boolean get() = tokenStore.estaLogueado
    val esAdmin: Boolean get() = tokenStore.esAdmin
    val esSuperadmin: Boolean get() = tokenStore.esSuperadmin
    val esDueno: Boolean get() = tokenStore.esDueno
    val puedeAlternarModo: Boolean get() = tokenStore.puedeAlternarModo
    fun puede(permiso: String): Boolean = tokenStore.puede(permiso)

    suspend fun cambiarModo(modo: String): String? {
        return try {
            // Without a refresh token the backend cannot issue new tokens for the other mode, so
            // the call is skipped and the user is asked to log in again.
            val rt = tokenStore.refreshToken
                ?: return "La sesión expiró. Volvé a iniciar sesión."
            val resp = authApi.cambiarModo(CambiarModoRequest(modo, rt))
            val body = resp.body()
            if (resp.isSuccessful && body != null) {
                // Tokens, session and business id are all replaced from the same response, so
                // role, permissions and tokens never mix two modes.
                tokenStore.guardarTokens(body.access_token, body.refresh_token)
                tokenStore.guardarSesion(body.rol, body.permisos, body.modos)
                tokenStore.negocioId = body.negocio_id
                // Null means success; any string returned is an error message ready to show the
                // user.
                null  // ok
            } else {
                detalleError(resp) ?: "No se pudo cambiar."
            }
        } catch (e: Exception) {
            "Sin conexión con el servidor."
        }
    }

    /**
     * Cambia la propia contraseña. Devuelve null si salió bien; si no, un mensaje de
     * error con el motivo.
     */
    suspend fun cambiarPassword(actual: String, nueva: String, nueva2: String): String? {
        return try {
            val resp = authApi.cambiarPassword(CambiarPasswordRequest(actual, nueva, nueva2))
            if (resp.isSuccessful) null
            else detalleError(resp) ?: "No se pudo cambiar la contraseña."
        } catch (e: Exception) {
            "Sin conexión con el servidor."
        }
    }

    suspend fun login(username: String, password: String): LoginResult {
        return try {
            val resp = authApi.login(LoginRequest(username, password))
            val body = resp.body()
            if (resp.isSuccessful && body != null) {
                tokenStore.guardarTokens(body.access_token, body.refresh_token)
                tokenStore.guardarSesion(body.rol, body.permisos, body.modos)
                tokenStore.negocioId = body.negocio_id
                // Uses the freshly saved session, so the reminder decision matches the role and
                // permissions of this login.
                if (tokenStore.esAdmin || tokenStore.puede("marcar_turno_completado")) {
                    pendientesScheduler.programar()
                }
                LoginResult.Ok(body.negocio, body.rol, tokenStore.esAdmin)
            } else when (resp.code()) {
                401 -> LoginResult.Error("Usuario o contraseña incorrectos.")
                // For 403 and 429 the server's own detail is preferred, since it explains a
                // blocked account or a rate limit.
                403, 429 -> LoginResult.Error(detalleError(resp) ?: "Esta cuenta no tiene acceso a la app.")
                else -> LoginResult.Error("No se pudo iniciar sesión. Intentá de nuevo.")
            }
        } catch (e: Exception) {
            LoginResult.Error("Sin conexión con el servidor. Revisá tu internet.")
        }
    }

    /**
     * Crea una cuenta nueva. No inicia sesión ni guarda tokens: solo devuelve el
     * mensaje del servidor o el error.
     */
    suspend fun registro(datos: RegistroRequest): RegistroResult {
        return try {
            val resp = authApi.registro(datos)
            val body = resp.body()
            if (resp.isSuccessful && body != null) {
                RegistroResult.Ok(body.detail)
            } else when (resp.code()) {
                400, 429 -> RegistroResult.Error(
                    detalleError(resp) ?: "Revisá los datos e intentá de nuevo."
                )
                else -> RegistroResult.Error("No se pudo crear la cuenta. Intentá de nuevo.")
            }
        } catch (e: Exception) {
            RegistroResult.Error("Sin conexión con el servidor. Revisá tu internet.")
        }
    }

    /**
     * Vuelve a traer los permisos actuales del usuario y los guarda, para que un
     * cambio hecho por el admin se vea sin cerrar sesión ni volver a loguear. El rol y
     * los modos se mantienen tal cual. En caso de fallo de red se deja la sesión como
     * está. Para el admin no se consulta nada.
     */
    suspend fun refrescarPermisos() {
        // Admins are skipped because admin access does not depend on the permission list.
        if (!estaLogueado || esAdmin) return
        val permisos = try {
            // A failed HTTP status gives a null body and ends up in the same early return as a
            // network error.
            authApi.permisosActuales().body()
        } catch (e: Throwable) {
            // Saltar este intento; la sesión queda como estaba.
            return
        } ?: return
        // Without a saved role there is no session to update, so the permissions are dropped.
        val rol = tokenStore.rol ?: return
        tokenStore.guardarSesion(rol, permisos, tokenStore.modos)
    }

    suspend fun logout() {
        // The backend is told first, while the refresh token still exists; a failure there never
        // stops the local logout.
        tokenStore.refreshToken?.let {
            try { authApi.logout(RefreshRequest(it)) } catch (e: Throwable) { /* best-effort */ }
        }
        pendientesScheduler.cancelar()
        // Clearing goes last so the refresh token is still available for the request above.
        tokenStore.limpiar()
    }
}
