/*
 * Runs MainActivity under Robolectric against Backend and checks what each role sees. The checks
 * cover login and its errors, the owner's tabs, the admin and superadmin shells, registration, a
 * refused token refresh and the pending-items worker's notifications. Each test runs behind
 * conAnfitrion's rule chain, so the host setup precedes the compose rule. abrir can log in through
 * Red before launching, and espera polls for text while moving the main looper's clock. Assertions
 * read both the screen and Backend's Estado records.
 */
package com.cydeza.app

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithContentDescription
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
import org.robolectric.annotation.Config

/** The app from its start, MainActivity, as the host launches it, against the stand-in backend. */
@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    /**
     * An empty compose rule, because ActivityScenario launches the activity rather than the rule.
     */
    private val compose = createEmptyComposeRule()
    @get:Rule val reglas = conAnfitrion(compose)
    /**
     * The same application context that Red and the worker use.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * With a user, logs in through Red before launching. A non-null clave is then required, or !!
     * throws.
     */
    private fun abrir(usuario: String? = null, clave: String? = null): ActivityScenario<MainActivity> {
        if (usuario != null) Red().entrar(usuario, clave!!)
        return ActivityScenario.launch(MainActivity::class.java)
    }

    /** Waits for a text, moving the main looper's clock on so delays and answers come through. */
    private fun espera(texto: String) = compose.waitUntil(15_000) {
        // Each poll advances the clock 100 ms, so delayed answers and timers come through within
        // the 15-second limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        compose.onAllNodes(hasText(texto)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun ingresar(usuario: String, clave: String) {
        // Waits for the login screen so the fields exist before typing.
        espera("Ingresá a tu cuenta")
        compose.onNodeWithText("Usuario").performTextInput(usuario)
        compose.onNodeWithText("Contraseña").performTextInput(clave)
        compose.onNodeWithText("Ingresar").performClick()
    }

    @Test fun aLoggedOutStartShowsLoginAndTheOwnerLogsIn() {
        abrir()
        ingresar("lia", "lia-2024")
        espera("Conversaciones")
        // Checks that some recorded session belongs to the user with that name. first throws if a
        // session points at an unknown user id.
        assertTrue(Estado.sesiones.any { s -> Estado.usuarios.first { it.id == s.usuarioId }.usuario == "lia" })
    }

    @Test fun theAdminLogsInToTheAdminShell() {
        abrir()
        ingresar("admin", "admin-2024")
        espera("Negocios")
    }

    /** The superadmin's shell asks for notifications, moves across its tabs and logs out from the account. */
    @Config(qualifiers = "h1200dp")
    @Test fun theSuperadminShellMovesAcrossItsTabsAndLogsOut() {
        // The Config qualifier gives a screen 1200dp high for this test.
        val escena = abrir("root", "root-2024")
        espera("Pendientes")
        // single() also asserts that exactly one permission was in the last request.
        escena.onActivity { assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(it).lastRequestedPermission.requestedPermissions.single()) }
        // Each pair is a tab label and a text that must appear after tapping it. Requiring a click
        // action picks the tab over any other node with the same text.
        for ((tab, titulo) in listOf("Negocios" to "Barbería Río", "Revisión" to "‹ Anterior", "Admins" to "Administradores",
            "Auditoría" to "Qué se registra", "Sitio" to "WhatsApp de contacto")) {
            compose.onNode(hasText(tab) and hasClickAction()).performClick()
            espera(titulo)
        }
        compose.onNodeWithContentDescription("Cuenta").performClick()
        compose.onNodeWithText("Cerrar sesión").performClick()
        espera("Ingresá a tu cuenta")
    }

    /** The admin shell for an admin who also owns a business: no Sitio tab, no managing admins, and the account goes to the business. */
    @Test fun anAdminWithABusinessCannotManageAdminsAndSwitchesToIt() {
        abrir("rio", "rio-2024")
        espera("Pendientes")
        // The Sitio tab must be absent for this account.
        compose.onNode(hasText("Sitio") and hasClickAction()).assertDoesNotExist()
        compose.onNode(hasText("Admins") and hasClickAction()).performClick()
        espera("@rio")
        compose.onNodeWithContentDescription("Quitar admin").assertDoesNotExist()
        compose.onNodeWithContentDescription("Cuenta").performClick()
        compose.onNodeWithText("Ir a mi negocio").performClick()
        espera("Conversaciones")
    }

    /**
     * First submits with both fields empty, then with a wrong password. Each error message must
     * appear in turn.
     */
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
        val escena = abrir()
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
        // The new business is stored under review. single throws if none or more than one has that
        // name.
        assertEquals("en_revision", Estado.negocios.single { it.nombre == "Barbería Sol" }.estado)
        compose.onNodeWithText("Escribir por WhatsApp").performClick()
        // The WhatsApp button must start an activity whose data URI is the expected contact link.
        escena.onActivity { assertEquals("https://wa.me/5491140000000", shadowOf(it).nextStartedActivity.dataString) }
    }

    @Test fun aRefusedRefreshSendsTheUserBackToLogin() {
        // Logs in, then keeps the access token but replaces the refresh token with "revocado".
        // With access tokens living 300 ms and a 400 ms sleep, the next launch has to refresh with
        // that token. The store must end logged out, and a fresh launch must show the login
        // screen.
        val red = Red().apply { entrar("lia", "lia-2024") }
        red.tokenStore.guardarTokens(red.tokenStore.accessToken!!, "revocado")
        Backend.vidaAcceso = Duration.ofMillis(300)
        Thread.sleep(400)
        abrir().close()
        assertFalse(red.tokenStore.estaLogueado)
        abrir()
        espera("Ingresá a tu cuenta")
    }

    @Test fun theWorkerNotifiesTheOwnerOnceOfWhatIsPending() = avisaUnaVez("lia", "Señas pendientes", "Turnos por confirmar")

    @Test fun theWorkerNotifiesTheAdminOnceOfSignUpsAndADroppedWhatsapp() {
        // Marks every WhatsApp channel disconnected so the worker has that to report.
        Estado.canales.filter { it.tipo == "whatsapp" }.forEach { it.conectado = false }
        avisaUnaVez("admin", "Registros nuevos para revisar", "WhatsApp desconectado")
    }

    /** The worker, run twice for [usuario], posts the notifications titled [titulos] the first time and nothing again. */
    private fun avisaUnaVez(usuario: String, vararg titulos: String) {
        // The password is built from the user name, as these tests expect of the seeded accounts.
        Red().entrar(usuario, "$usuario-2024")
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The first run must succeed and post at least the given titles, read from each
        // notification's title extra.
        assertEquals(ListenableWorker.Result.success(), correrWorker())
        val avisos = shadowOf(manager).allNotifications.map { it.extras.getString("android.title") }
        assertTrue(avisos.toString(), avisos.containsAll(titulos.toList()))
        // After clearing, a second run must post nothing. The worker has to remember what it
        // already reported; the second result is not checked.
        manager.cancelAll()
        correrWorker()
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    /** One run of the reminder worker, as WorkManager would start it. */
    private fun correrWorker(): ListenableWorker.Result {
        // Builds WorkerParameters by hand with a random id, empty input, no tags, attempt and
        // generation 0, and WorkManager's own task executor and worker factory. The progress and
        // foreground updaters do nothing.
        val wm = WorkManagerImpl.getInstance(app)
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            Executors.newSingleThreadExecutor(), Dispatchers.Default, wm.workTaskExecutor,
            wm.configuration.workerFactory, ProgressUpdater { _, _, _ -> Futures.immediateVoidFuture() },
            ForegroundUpdater { _, _, _ -> Futures.immediateVoidFuture() },
        )
        // doWork is a suspend call, so it runs to completion on the test thread.
        return runBlocking { PendientesWorker(app, params).doWork() }
    }
}
