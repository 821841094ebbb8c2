/*
 * Drives the menu and its sub-screens (password, channels, web page, team, activity) through their
 * real ViewModels. Each screen is opened with the `abrir` extension, which logs in a seed user and
 * draws the screen from the resulting Red. Tests act through visible texts and then check Estado,
 * the backend's shared state. Two tests call `cruzar` with a query fragment and two tab labels and
 * then check which list remains, so that a slow answer for the first choice cannot replace the
 * second choice's list.
 */
package com.cydeza.app.ui.menu

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.remember
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cydeza.app.conAnfitrion
import com.cydeza.app.cruzar
import com.cydeza.app.di.NetworkModule
import com.cydeza.app.esperar
import com.cydeza.app.hasta
import com.cydeza.app.reglaCompose
import com.cydeza.app.stubs.Estado
import com.cydeza.app.stubs.Miembro
import com.cydeza.app.ui.modo.CambioModoViewModel
import com.cydeza.app.ui.modo.MODO_NEGOCIO
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class MenuTest {
    private val compose = reglaCompose()
    @get:Rule val reglas = conAnfitrion(compose)

    /**
     * A getter, so each read finds the business again in Estado after the tests change it.
     */
    private val lia get() = Estado.negocios.first { it.nombre == "Peluquería Lía" }
    /**
     * Throws when the business has no channel of that type.
     */
    private fun canal(tipo: String) = Estado.canales.first { it.negocioId == lia.id && it.tipo == tipo }

    /**
     * rutas collects every route the menu asks to open. remember keeps one ViewModel of each kind
     * across recompositions.
     */
    private fun menu(usuario: String = "lia", rutas: MutableList<String> = mutableListOf(), alSalir: () -> Unit = {}, alAdmin: () -> Unit = {}) =
        compose.abrir(usuario) { red ->
            MenuScreen(alSalir, { rutas += it }, alAdmin, remember { MenuViewModel(red.auth) }, remember { CambioModoViewModel(red.auth) })
        }

    @Test fun theMenuLinksToEachSubScreenByItsRoute() {
        val rutas = mutableListOf<String>()
        menu(rutas = rutas)
        listOf("Configurar Angela", "Canales", "Página web", "Personas", "Equipo", "Métricas", "Actividad", "Cambiar contraseña")
            .forEach { compose.onNodeWithText(it).performScrollTo().performClick() }
        // The routes must arrive in the same order as the clicks above.
        assertEquals(listOf("angela", "canales", "web", "personas", "equipo", "metricas", "actividad", "cambiar_password"), rutas)
    }

    @Test fun loggingOutEndsTheSessionInTheAppAndOnTheServer() {
        var salio = false
        val red = menu(alSalir = { salio = true })
        // The login made by abrir is the only session in Estado, so logging out must leave none.
        assertEquals(1, Estado.sesiones.size)
        compose.onNodeWithText("Cerrar sesión").performScrollTo().performClick()
        compose.hasta { salio }
        assertFalse(red.tokenStore.estaLogueado)
        assertTrue(Estado.sesiones.isEmpty())
    }

    @Test fun aUserWithBothModesSwitchesFromTheBusinessToAdmin() {
        val admin = Estado.usuarios.first { it.usuario == "admin" }
        // Makes admin an administrator of the seed business, so the user has both modes.
        Estado.miembros += Miembro(Estado.nuevoId(), admin.id, lia.id, "administrador")
        var enAdmin = false
        val red = menu("admin", alAdmin = { enAdmin = true })
        // Switches the session to business mode directly, so the menu then offers the switch to
        // admin. The assertion below confirms that starting mode.
        runBlocking { red.auth.cambiarModo(MODO_NEGOCIO) }
        assertFalse(red.tokenStore.esAdmin)
        compose.onNodeWithText("Cambiar a modo admin").performScrollTo().performClick()
        compose.hasta { enAdmin }
        assertTrue(red.tokenStore.esAdmin)
    }

    private fun clave() = compose.abrir { red -> CambiarPasswordScreen({}, remember { CambiarPasswordViewModel(red.auth) }) }

    private fun cambiarClave(actual: String, nueva: String, nueva2: String) {
        // performTextReplacement replaces rather than appends, so the helper can fill the same
        // form twice in one test.
        compose.onNodeWithText("Contraseña actual").performTextReplacement(actual)
        compose.onNodeWithText("Contraseña nueva").performTextReplacement(nueva)
        compose.onNodeWithText("Repetir contraseña nueva").performTextReplacement(nueva2)
        // The text shows more than once, and the last match is the one clicked.
        compose.onAllNodesWithText("Cambiar contraseña").onLast().performClick()
    }

    @Test fun changingThePasswordStoresTheNewOne() {
        clave()
        cambiarClave("lia-2024", "tijeras-2025", "tijeras-2025")
        compose.esperar("Contraseña actualizada.")
        assertEquals("tijeras-2025", Estado.usuarios.first { it.usuario == "lia" }.clave)
    }

    @Test fun aWrongCurrentPasswordOrMismatchedNewOnesAreRefused() {
        clave()
        cambiarClave("otra", "tijeras-2025", "tijeras-2025")
        compose.esperar("La contraseña actual no es correcta.")
        cambiarClave("lia-2024", "tijeras-2025", "tijeras-2026")
        compose.esperar("Las contraseñas nuevas no coinciden.")
        // The first attempt fails on the current password and the second on the mismatch. The
        // stored password is unchanged after both.
        assertEquals("lia-2024", Estado.usuarios.first { it.usuario == "lia" }.clave)
    }

    private fun canales() = compose.abrir { red -> CanalesScreen({}, remember { CanalesViewModel(NetworkModule.provideNegocioApi(red.api)) }) }

    @Test fun aChannelIsTurnedOffAndAngelaSilencedOnWhatsapp() {
        canales()
        compose.esperar("WhatsApp")
        // Scrolls so the web chat row is composed, making its switch the last toggleable node.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Chat web"))
        compose.onAllNodes(isToggleable()).onLast().performClick()
        compose.esperar("Pausado")
        assertFalse(canal("web").activo)
        compose.onNode(hasScrollAction()).performScrollToIndex(0)
        // Back at the top, the first switch is WhatsApp's. Turning it off offers to only silence
        // Angela, which keeps the channel active.
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        compose.onNodeWithText("Solo callar la angela (15 días)").performClick()
        compose.hasta { canal("whatsapp").silencio?.siempre == true }
        assertTrue(canal("whatsapp").activo)
    }

    @Test fun whatsappIsLinkedWithAPairingCodeAndUnlinked() {
        canales()
        compose.esperar("Vincular de nuevo, paso a paso")
        compose.onNodeWithText("Vincular de nuevo, paso a paso").performClick()
        // Only the digits are stored: "+54 9 11 4000-1234" becomes "5491140001234".
        compose.onNodeWithText("Número de WhatsApp del negocio").performTextInput("+54 9 11 4000-1234")
        compose.onNodeWithText("Pedir código").performClick()
        compose.esperar("Dispositivos vinculados")
        assertEquals("5491140001234", canal("whatsapp").numero)
        compose.onNodeWithText("Cerrar").performClick()
        compose.esperar("Ver vínculo")
        compose.onNodeWithText("Ver vínculo").performClick()
        compose.esperar("Vinculado al 5491140001234")
        compose.onNodeWithText("Desvincular").performClick()
        compose.esperar("Vincular de nuevo, paso a paso")
        assertEquals(false, canal("whatsapp").conectado)
    }

    private fun web() = compose.abrir { red -> WebScreen({}, remember { WebViewModel(NetworkModule.provideNegocioApi(red.api)) }) }

    @Test fun thePageIsSavedAndItsPhotoUploadedAndRemoved() {
        web()
        compose.esperar("Dirección de la página")
        compose.onNodeWithText("peluqueria-lia").performTextReplacement("lia-palermo")
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        compose.onNodeWithText("Guardar").performScrollTo().performClick()
        compose.esperar("Configuración web guardada.")
        assertEquals("lia-palermo", lia.slug)
        assertTrue(Estado.miniwebs.single().activa)

        // A 40 by 30 PNG in the activity's cache dir gives the picker a real file Uri to return.
        val png = File(compose.activity.cacheDir, "foto.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        compose.onNodeWithText("Subir foto").performScrollTo().performClick()
        // Robolectric records the picker intent instead of launching it, and receiveResult answers
        // that same request with the file's Uri.
        val pedido = shadowOf(compose.activity).nextStartedActivityForResult.intent
        shadowOf(compose.activity).receiveResult(pedido, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        compose.esperar("Cambiar foto")
        // imagen!! fails when the upload stored nothing.
        assertTrue(Estado.miniwebs.single().imagen!!.isNotEmpty())
        compose.onNodeWithText("Quitar foto").performScrollTo().performClick()
        compose.esperar("Subir foto")
        assertNull(Estado.miniwebs.single().imagen)
    }

    @Test fun aSlugAlreadyTakenIsRefused() {
        web()
        compose.esperar("Dirección de la página")
        // Another business already uses this slug, so saving is refused and the stored slug stays.
        compose.onNodeWithText("peluqueria-lia").performTextReplacement("estetica-nora")
        compose.onNodeWithText("Guardar").performScrollTo().performClick()
        compose.esperar("Esa dirección ya la usa otro negocio.")
        assertEquals("peluqueria-lia", lia.slug)
    }

    @Test fun anEmployeeIsAddedGivenARoleAndRemoved() {
        compose.abrir { red -> EquipoScreen({}, remember { EquipoViewModel(NetworkModule.provideEquipoApi(red.api)) }) }
        compose.esperar("@tomas")
        compose.onNodeWithText("Agregar", useUnmergedTree = true).performClick()
        compose.onNodeWithText("Usuario").performTextInput("caro")
        compose.onNodeWithText("Contraseña").performTextInput("caro-2024")
        compose.onNodeWithText("Repetir contraseña").performTextInput("caro-2024")
        compose.onNodeWithText("Crear").performClick()
        compose.esperar("Empleado «caro» creado.")
        // The new member and user are the last ones added to Estado, so last() finds caro. An
        // account made here starts as "empleado".
        val caro = Estado.miembros.last()
        assertEquals("empleado" to "caro-2024", caro.rol to Estado.usuarios.last().clave)

        // Item 3 is scrolled into view so caro's row is composed, and onLast below targets that
        // row.
        compose.onNode(hasScrollAction()).performScrollToIndex(3)
        compose.onAllNodesWithText("Gerente").onLast().performClick()
        compose.esperar("Rol actualizado.")
        assertEquals("recepcionista", caro.rol)
        compose.onAllNodesWithContentDescription("Quitar de la cuenta").onLast().performClick()
        compose.onNodeWithText("Quitar").performClick()
        compose.esperar("Empleado eliminado.")
        // Removing marks the membership inactive, so caro's object stays in Estado with activa
        // false.
        assertFalse(caro.activa)
        assertTrue(compose.onAllNodesWithText("@caro").fetchSemanticsNodes().isEmpty())
    }

    @Test fun theActivityIsFilteredByTypeAndOpensThePersonsConversation() {
        var abierto: Int? = null
        compose.abrir { red -> ActividadScreen({}, { abierto = it }, remember { ActividadViewModel(NetworkModule.provideActividadApi(red.api)) }) }
        compose.esperar("Turno agendado: Color")
        compose.onNodeWithText("Cancelados").performClick()
        // The filtered answer arrives asynchronously, so the wait lasts until no "Turno agendado"
        // row is left.
        compose.waitUntil(5000) { compose.onAllNodesWithText("Turno agendado", substring = true).fetchSemanticsNodes().isEmpty() }
        // substring is true because the row's text goes on past the service name. Its tap passes
        // Diego's id to the callback.
        compose.onNodeWithText("Turno cancelado: Corte", substring = true).performClick()
        assertEquals(Estado.clientes.first { it.nombre == "Diego Sosa" }.id, abierto)
    }

    /** The type changed while the cancelled ones' answer is slow: that answer, come late, doesn't replace the later list. */
    @Test fun aLateAnswerForAnEarlierTypeIsNotShown() {
        // lateinit captures the ViewModel made inside remember, so the condition given to cruzar
        // can read its state.
        lateinit var vm: ActividadViewModel
        compose.abrir { red -> ActividadScreen({}, {}, remember { ActividadViewModel(NetworkModule.provideActividadApi(red.api)).also { vm = it } }) }
        compose.esperar("Turno agendado: Color")
        // cruzar gets the slow request's query fragment, the tab chosen first, the tab chosen
        // after it, and a condition that holds once the ViewModel is no longer sending.
        compose.cruzar("tipo=cancelados", "Cancelados", "Todo") { !vm.estado.value.enviando }
        compose.onNodeWithText("Turno agendado: Color", substring = true).assertExists()
    }
}
