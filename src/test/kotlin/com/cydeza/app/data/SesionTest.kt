package com.cydeza.app.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cydeza.app.Anfitrion
import com.cydeza.app.Red
import com.cydeza.app.data.network.MSG_EN_REVISION
import com.cydeza.app.stubs.Backend
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SesionTest {
    @get:Rule val anfitrion = Anfitrion()

    @Test fun theOwnerLogsInAndTheOwnerUnderReviewIsRefused() {
        val red = Red()
        assertEquals(LoginResult.Ok("Peluquería Lía", "dueno", false), red.entrar("lia", "lia-2024"))
        assertTrue(red.tokenStore.puede("marcar_turno_completado"))
        assertEquals(LoginResult.Error("Usuario o contraseña incorrectos."), red.entrar("lia", "otra"))
        assertEquals(LoginResult.Error(MSG_EN_REVISION), red.entrar("nora", "nora-2024"))
    }

    @Test fun anExpiredTokenIsRefreshedAndTheCallGoesOn() {
        val red = Red()
        red.entrar("lia", "lia-2024")
        val vencido = red.tokenStore.accessToken
        Backend.vidaAcceso = Duration.ofMillis(400)
        Thread.sleep(500)
        val hoy = LocalDate.now().toString()
        val r = runBlocking { red.turnos.listar(hoy, hoy) }
        assertTrue(r.isSuccessful)
        assertNotEquals(vencido, red.tokenStore.accessToken)
    }
}
