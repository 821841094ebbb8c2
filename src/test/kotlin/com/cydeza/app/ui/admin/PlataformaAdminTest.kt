/*
 * Drives the superadmin screens for admins, the audit log, site prices, conversation review and
 * alerts against the stub platform. It uses the helpers from Pasos and a 1200dp-tall screen, so
 * more of each screen fits without scrolling. Each test builds its screen's ViewModel from one
 * root-logged Red, then checks Plataforma or Estado after the UI actions.
 */
package com.cydeza.app.ui.admin

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cydeza.app.conAnfitrion
import com.cydeza.app.reglaCompose
import com.cydeza.app.stubs.Estado
import com.cydeza.app.stubs.Plataforma
import com.cydeza.app.ui.home.EnSuZona
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Platform admin: admins, the audit log, the site, the review and the alerts, as the superadmin. */
@Config(qualifiers = "h1200dp")
@RunWith(AndroidJUnit4::class)
class PlataformaAdminTest {
    private val compose = reglaCompose()
    @get:Rule val reglas = conAnfitrion(compose).around(EnSuZona())
    /**
     * The lazy value means the login runs at first use inside a test body, after the rules have
     * started.
     */
    private val red by lazy { entrar() }

    @Test fun j47_anAdminIsAddedOnceThePasswordsMatchAndRemoved() {
        val vm = AdminsViewModel(red.admin, red.tokenStore)
        compose.setContent { AdminsScreen({}, vm) }
        compose.ver("@admin")
        // The extended button keeps its text out of semantics: it is the screen's last button.
        compose.onAllNodes(hasClickAction()).onLast().performClick()
        compose.escribir("Usuario", "vera")
        compose.escribir("Contraseña", "vera-2024")
        compose.escribir("Repetir contraseña", "vera-2025")
        compose.tocarEnDialogo("Crear")
        // The mismatch is caught before any user is created.
        compose.ver("Las contraseñas no coinciden.")
        compose.reemplazar("Repetir contraseña", "vera-2024")
        compose.tocarEnDialogo("Crear")
        compose.ver("@vera")
        assertTrue(Estado.usuarios.single { it.usuario == "vera" }.esAdminAngela)

        // The last "Quitar admin" is taken to be the one on the newly added vera.
        compose.onAllNodesWithContentDescription("Quitar admin").onLast().performClick()
        compose.tocarEnDialogo("Quitar")
        compose.esperar { Estado.usuarios.none { it.usuario == "vera" } }
    }

    @Test fun j48_theLogShowsWhatAdminsDidAndKeepsItsSwitches() {
        val rio = negocio("barberia-rio")
        // Suspending through the API produces the audit entry the screen then shows.
        runBlocking { red.admin.suspender(rio.id) }
        val vm = AuditoriaViewModel(red.admin)
        compose.setContent { AuditoriaScreen({}, vm) }
        compose.ver("root suspendió el negocio")
        // The switches are picked by index, which assumes they appear in CATEGORIAS_AUDITORIA
        // order.
        compose.onAllNodes(isToggleable())[CATEGORIAS_AUDITORIA.indexOfFirst { it.first == "negocio" }].performClick()
        // The test waits for both the backend and the ViewModel to drop the category, so the next
        // suspension happens with logging off for it.
        compose.esperar { Plataforma.auditoria.categorias?.contains("negocio") == false && vm.uiState.value.categorias?.contains("negocio") == false }
        runBlocking { red.admin.suspender(rio.id) }
        // The second suspension isn't recorded, so the log still holds only the first.
        assertEquals(1, Plataforma.registros.size)
        compose.tocar("Apagar la auditoría")
        compose.ver("La auditoría está apagada")
        assertFalse(Plataforma.auditoria.activada)
    }

    @Test fun j49_theSiteSavesItsWhatsappAndNoPlanWithoutAName() {
        val vm = PreciosViewModel(red.admin)
        compose.setContent { PreciosScreen({}, vm) }
        compose.ver("Guardar WhatsApp")
        compose.reemplazar("WhatsApp", "54 9 11 4000-7777")
        compose.tocar("Guardar WhatsApp")
        // The spaced, dashed number is saved as digits only.
        compose.esperar { Plataforma.whatsapp == "5491140007777" }

        // The first "Precio" field belongs to the first plan.
        compose.onAllNodesWithText("Precio")[0].performTextReplacement("18000")
        compose.tocar("Agregar plan")
        compose.tocar("Guardar planes")
        compose.ver("Poné el nombre de cada plan.")
        // A plan with no name blocks the whole save, so the first plan keeps its old price of
        // 15000.
        assertEquals(15000, Plataforma.planes[0].precio)
        // The nameless plan is the last one, so removing it leaves the original two.
        compose.onAllNodesWithText("Quitar plan").onLast().performClick()
        compose.tocar("Guardar planes")
        compose.esperar { Plataforma.planes[0].precio == 18000 }
        assertEquals(2, Plataforma.planes.size)
    }

    @Test fun j50_theReviewShowsTheDaysConversationsOpensOneAndMovesDay() {
        val vm = RevisionViewModel(red.admin, red.auth)
        compose.setContent { RevisionScreen({}, {}, vm) }
        // The seed day has three conversations, and one of them had a problem.
        compose.ver("1 de 3 charlas con algún inconveniente")
        compose.ver("Derivada a una persona: Reclamo por un color")
        compose.onAllNodesWithText("Ver charla")[0].performClick()
        compose.ver("Angela: Lamento eso, Carla.")
        compose.tocar("‹ Anterior")
        // The previous day has no conversations.
        compose.ver("0 de 0 charlas con algún inconveniente")
    }

    @Test fun j51_theAlertsKeepTheirRecipientsAndATestSendNeedsOne() {
        val vm = AlertasViewModel(red.admin)
        compose.setContent { AlertasScreen({}, vm) }
        // The form shows before its load answers: the seed's sender shows once it has.
        compose.ver("alertas@angela.app")
        compose.reemplazar("Destinatarios (separados por coma)", "5491140001111, 5491140002222")
        compose.tocar("Guardar configuración")
        compose.ver("Guardado.")
        // The text is stored as typed, commas and spaces included.
        assertEquals("5491140001111, 5491140002222", Plataforma.alertas.destinatarios)
        compose.tocar("Probar envío ahora")
        compose.ver("Te mandamos una alerta de prueba.")
        // The test send goes to each recipient, in the order listed.
        assertEquals(listOf("5491140001111", "5491140002222"), Plataforma.enviados.map { it.first })

        compose.reemplazar("Destinatarios (separados por coma)", "")
        compose.tocar("Guardar configuración")
        compose.esperar { Plataforma.alertas.destinatarios.isEmpty() }
        compose.ver("Cliente por atender: mensaje de prueba")
        // An empty recipient list must not show up as the literal text "null".
        compose.onAllNodesWithText("null", substring = true).assertCountEquals(0)
        compose.tocar("Probar envío ahora")
        compose.ver("No hay destinatarios")
        // The send with no recipients adds nothing, so the earlier two are still the only ones.
        assertEquals(2, Plataforma.enviados.size)
    }
}
