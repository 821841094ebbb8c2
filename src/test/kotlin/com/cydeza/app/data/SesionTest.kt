/*
 * Exercises login and session handling against the stub backend, with each test building a fresh
 * Red and signing in with a seed user's "<user>-2024" password. Login results are checked as
 * LoginResult values, and session state is read back through red.tokenStore. Two tests shorten
 * Backend.vidaAcceso and sleep past it, so the next turnos call meets an expired token and goes
 * through the refresh path. The last two tests call TokenAuthenticator and detalleError directly,
 * with hand-built responses.
 */
package com.cydeza.app.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cydeza.app.Anfitrion
import com.cydeza.app.Red
import com.cydeza.app.BuildConfig
import com.cydeza.app.data.network.MSG_EN_REVISION
import com.cydeza.app.data.network.TokenAuthenticator
import com.cydeza.app.stubs.Backend
import com.cydeza.app.stubs.Estado
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SesionTest {
    @get:Rule val anfitrion = Anfitrion()

    @Test fun theOwnerLogsInAndTheOwnerUnderReviewIsRefused() {
        val red = Red()
        // Ok carries the business name, the role and a flag; the owner's role grants
        // marcar_turno_completado.
        assertEquals(LoginResult.Ok("Peluquería Lía", "dueno", false), red.entrar("lia", "lia-2024"))
        assertTrue(red.tokenStore.puede("marcar_turno_completado"))
        // A wrong password gets the generic message, so it doesn't reveal whether the user exists.
        assertEquals(LoginResult.Error("Usuario o contraseña incorrectos."), red.entrar("lia", "otra"))
        // Nora's credentials are valid, but her business is still under review, so the login is
        // refused with MSG_EN_REVISION.
        assertEquals(LoginResult.Error(MSG_EN_REVISION), red.entrar("nora", "nora-2024"))
    }

    @Test fun anExpiredTokenIsRefreshedAndTheCallGoesOn() {
        val red = Red()
        red.entrar("lia", "lia-2024")
        // Captured before expiry so the test can tell whether the call ended with a new token.
        val vencido = red.tokenStore.accessToken
        Backend.vidaAcceso = Duration.ofMillis(400)
        // Sleeping 500 ms leaves the token older than the 400 ms lifetime, so the backend should
        // answer 401 and force a refresh.
        Thread.sleep(500)
        val hoy = LocalDate.now().toString()
        val r = runBlocking { red.turnos.listar(hoy, hoy) }
        assertTrue(r.isSuccessful)
        assertNotEquals(vencido, red.tokenStore.accessToken)
    }

    @Test fun aUserWithNoBusinessIsRefused() {
        val tomas = Estado.usuarios.first { it.usuario == "tomas" }
        // Tomás keeps a valid password but loses every membership, which isolates the no-business
        // refusal.
        Estado.miembros.removeAll { it.usuarioId == tomas.id }
        assertEquals(LoginResult.Error("Esta cuenta no está asociada a ningún negocio."), Red().entrar("tomas", "tomas-2024"))
    }

    @Test fun aRefusedRefreshClearsTheSession() {
        val red = Red()
        red.entrar("lia", "lia-2024")
        // The access token is kept and the refresh token is replaced with one the backend won't
        // accept.
        red.tokenStore.guardarTokens(red.tokenStore.accessToken!!, "revocado")
        Backend.vidaAcceso = Duration.ofMillis(400)
        Thread.sleep(500)
        val hoy = LocalDate.now().toString()
        // When the refresh fails, the original 401 reaches the caller instead of being retried.
        assertEquals(401, runBlocking { red.turnos.listar(hoy, hoy) }.code())
        assertFalse(red.tokenStore.estaLogueado)
    }

    @Test fun aCallSentWithoutTokenIsNotRetried() {
        val red = Red()
        val pedido = Request.Builder().url(BuildConfig.API_BASE_URL).build()
        // The request carries no Authorization header, so there is no token whose refresh could
        // help.
        val respuesta = Response.Builder().request(pedido).protocol(Protocol.HTTP_1_1).code(401).message("").build()
        // Returning null from an OkHttp Authenticator means the 401 is given up rather than
        // retried.
        assertNull(TokenAuthenticator(red.tokenStore, red.plana).authenticate(null, respuesta))
    }

    @Test fun detalleErrorReadsMensajeDetailAndCampos() {
        fun error(cuerpo: String) = retrofit2.Response.error<Unit>(400, cuerpo.toResponseBody())
        // The result is mensaje first, then each campos value in order, with the repeated "Falta
        // el nombre." kept only once.
        assertEquals("Revisá el formulario.\nFalta el nombre.\nTeléfono inválido.",
            detalleError(error("""{"mensaje":"Revisá el formulario.","campos":{"a":"Falta el nombre.","b":"Falta el nombre.","c":"Teléfono inválido."}}""")))
        // The extension form also reads a bare "detail" key.
        assertEquals("Sin permiso.", error("""{"detail":"Sin permiso."}""").detalleError())
        // A body that isn't JSON yields null instead of throwing.
        assertNull(detalleError(error("no es json")))
    }
}
