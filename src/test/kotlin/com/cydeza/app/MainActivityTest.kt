package com.cydeza.app

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import com.cydeza.app.notificaciones.PendientesWorker
import com.cydeza.app.stubs.Backend
import com.cydeza.app.stubs.Estado
import com.google.common.util.concurrent.Futures
import java.time.Duration
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The app from its start, MainActivity, as the host launches it, against the stand-in backend. */
@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    private val compose = createEmptyComposeRule()
    @get:Rule val reglas = conAnfitrion(compose)
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun abrir(usuario: String? = null, clave: String? = null): ActivityScenario<MainActivity> {
        if (usuario != null) Red().entrar(usuario, clave!!)
        return ActivityScenario.launch(MainActivity::class.java)
    }

    /** Waits for a text, moving the main looper's clock on so delays and answers come through. */
    private fun espera(texto: String) = compose.waitUntil(15_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        compose.onAllNodes(hasText(texto)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun ingresar(usuario: String, clave: String) {
        espera("Ingresá a tu cuenta")
        compose.onNodeWithText("Usuario").performTextInput(usuario)
        compose.onNodeWithText("Contraseña").performTextInput(clave)
        compose.onNodeWithText("Ingresar").performClick()
    }

    @Test fun aLoggedOutStartShowsLoginAndTheOwnerLogsIn() {
        abrir()
        ingresar("lia", "lia-2024")
        espera("Conversaciones")
        assertTrue(Estado.sesiones.any { s -> Estado.usuarios.first { it.id == s.usuarioId }.usuario == "lia" })
    }

    @Test fun theAdminLogsInToTheAdminShell() {
        abrir()
        ingresar("admin", "admin-2024")
        espera("Negocios")
    }

    @Test fun aWrongPasswordOrAnEmptyFieldIsShown() {
        abrir()
        espera("Ingresá a tu cuenta")
        compose.onNodeWithText("Ingresar").performClick()
        espera("Completá usuario y contraseña.")
        ingresar("lia", "otra")
        espera("Usuario o contraseña incorrectos.")
    }

    @Test fun anOwnersStartShowsTodayAndTheTabsMove() {
        abrir("lia", "lia-2024")
        espera("Hoy")
        for ((tab, titulo) in listOf("Agenda" to "Agenda", "Conversaciones" to "Conversaciones", "Menú" to "Cerrar sesión", "Angela" to "Angela")) {
            compose.onNode(hasText(tab) and hasClickAction()).performClick()
            espera(titulo)
        }
    }

    @Test fun registeringLeavesTheAccountUnderReview() {
        abrir()
        espera("Ingresá a tu cuenta")
        compose.onNodeWithText("¿No tenés cuenta? Registrá tu negocio").performClick()
        espera("Creá tu cuenta")
        for ((campo, valor) in listOf(
            "Nombre del negocio" to "Barbería Sol", "Email de contacto" to "sol@correo.test",
            "WhatsApp de contacto" to "5491155550000", "Usuario (para entrar)" to "sol", "Contraseña" to "sol-2024-ok",
            "Repetí la contraseña" to "sol-2024-ok",
        )) compose.onNodeWithText(campo).performScrollTo().performTextInput(valor)
        compose.onNodeWithText("Crear cuenta").performScrollTo().performClick()
        espera("¡Listo! Recibimos tu registro")
        assertEquals("en_revision", Estado.negocios.single { it.nombre == "Barbería Sol" }.estado)
    }

    @Test fun aRefusedRefreshSendsTheUserBackToLogin() {
        val red = Red().apply { entrar("lia", "lia-2024") }
        red.tokenStore.guardarTokens(red.tokenStore.accessToken!!, "revocado")
        Backend.vidaAcceso = Duration.ofMillis(300)
        Thread.sleep(400)
        abrir().close()
        assertFalse(red.tokenStore.estaLogueado)
        abrir()
        espera("Ingresá a tu cuenta")
    }

    @Test fun theWorkerNotifiesTheOwnerOnceOfWhatIsPending() {
        Red().entrar("lia", "lia-2024")
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(ListenableWorker.Result.success(), correrWorker())
        val titulos = shadowOf(manager).allNotifications.map { it.extras.getString("android.title") }
        assertTrue(titulos.toString(), titulos.containsAll(listOf("Señas pendientes", "Turnos por confirmar")))
        manager.cancelAll()
        correrWorker()
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    /** One run of the reminder worker, as WorkManager would start it. */
    private fun correrWorker(): ListenableWorker.Result {
        val wm = WorkManagerImpl.getInstance(app)
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            Executors.newSingleThreadExecutor(), Dispatchers.Default, wm.workTaskExecutor,
            wm.configuration.workerFactory, ProgressUpdater { _, _, _ -> Futures.immediateVoidFuture() },
            ForegroundUpdater { _, _, _ -> Futures.immediateVoidFuture() },
        )
        return runBlocking { PendientesWorker(app, params).doWork() }
    }
}
