/*
 * Drives the history screens (people list, message search, one conversation, one client's record)
 * end to end through their real ViewModels, each built over `red.historial` with its route
 * argument passed in a SavedStateHandle. A test draws one screen inside AngelaTheme with `abrir`,
 * acts on it through its visible texts, and then checks both what the screen shows and what the
 * shared `Estado` holds. A change counts only once the backend keeps it. The answers arrive
 * asynchronously, so a wait on a text or a condition (`esperar`, `hasta`, `waitUntil`) comes
 * before each read.
 */
package com.cydeza.app.ui.historial

import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cydeza.app.Red
import com.cydeza.app.conAnfitrion
import com.cydeza.app.esperar
import com.cydeza.app.hasta
import com.cydeza.app.reglaCompose
import com.cydeza.app.stubs.Estado
import com.cydeza.app.stubs.Mensaje
import com.cydeza.app.ui.home.lia
import com.cydeza.app.ui.theme.AngelaTheme
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Instant
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** A tall screen, so the lists show every row without scrolling. */
@Config(qualifiers = "h1200dp")
@RunWith(AndroidJUnit4::class)
class HistorialTest {
    private val compose = reglaCompose()
    @get:Rule val reglas = conAnfitrion(compose)

    /**
     * Lazy, so the login happens at first use inside the test body, after the rules have started,
     * not when the class is built. Every helper below shares this one logged-in Red.
     */
    private val red by lazy { Red().apply { entrar("lia", "lia-2024") } }
    /**
     * first throws when no client has that name, so a misspelt name fails right here. The result
     * is the object held in Estado.clientes, so later reads of it see the backend's current
     * values.
     */
    private fun persona(nombre: String) = Estado.clientes.first { it.nombre == nombre }

    private fun abrir(pantalla: @Composable () -> Unit) = compose.setContent { AngelaTheme(darkTheme = false) { pantalla() } }

    /**
     * The list kind travels under the key "modo", as a navigation argument would. MODO_PERSONAS
     * and MODO_MENSAJES pick which list the screen loads.
     */
    private fun lista(modo: String) = HistorialViewModel(red.historial, SavedStateHandle(mapOf("modo" to modo)))

    /** The people list, its Equipo tab, and a person created there lands in that tab and in the backend. */
    @Test fun personasTabAndCreatePerson() {
        val vm = lista(MODO_PERSONAS)
        abrir { HistorialScreen(onAbrirConversacion = {}, onVolver = {}, viewModel = vm) }
        compose.esperar("Ana Gómez")
        // The Equipo tab opens on its empty-state text, and the new person is created from that
        // tab.
        compose.onNodeWithText("Equipo").performClick()
        compose.esperar("Todavía no hay nadie")
        compose.onNodeWithText("Nueva persona", useUnmergedTree = true).performClick()
        compose.onNodeWithText("Nombre").performTextInput("Flor Vega")
        compose.onNodeWithText("Email").performTextInput("flor@mail.com")
        compose.onNodeWithText("Crear").performClick()
        // The typed name shows in the form too, so the wait is for the backend to hold her.
        compose.hasta { Estado.clientes.any { it.nombre == "Flor Vega" } }
        compose.esperar("Flor Vega")
        val flor = persona("Flor Vega")
        // Created from the Equipo tab, the person is stored with tipo "equipo" and the email typed
        // in the form.
        assertEquals("equipo", flor.tipo)
        assertEquals("flor@mail.com", flor.email)
        // Ana shows before the tab change but is not in Equipo, so her absence shows the tab still
        // filters after the new row arrives.
        compose.onNodeWithText("Ana Gómez").assertDoesNotExist()
    }

    @Test fun searchWithNoMatchSaysSo() {
        val vm = lista(MODO_MENSAJES)
        abrir { HistorialScreen(onAbrirConversacion = {}, viewModel = vm) }
        compose.esperar("Ana Gómez")
        // onNode fails unless exactly one node matches, so the search box is found as the screen's
        // single text field.
        compose.onNode(hasSetTextAction()).performTextInput("zzz")
        compose.esperar("No hay resultados para \"zzz\"")
        compose.onNodeWithText("Ana Gómez").assertDoesNotExist()
    }

    /** A load that failed (the business suspended for a while) leaves no error once a later one answers. */
    @Test fun aFailedLoadsErrorGoesWithTheNextAnswer() {
        val vm = lista(MODO_MENSAJES)
        abrir { HistorialScreen(onAbrirConversacion = {}, viewModel = vm) }
        compose.esperar("Ana Gómez")
        // The seed business's estado is kept so it can be restored, since a later load must answer
        // normally.
        val estado = lia.estado
        lia.estado = "suspendido"
        compose.onNode(hasSetTextAction()).performTextInput("z")
        // The wait holds until the failed load's error is in uiState, so the restore below cannot
        // come before the failure.
        compose.hasta { vm.uiState.value.error != null }
        lia.estado = estado
        // performTextInput appends, so the field now reads "zzz", the query the expected
        // no-results text names.
        compose.onNode(hasSetTextAction()).performTextInput("zz")
        compose.esperar("No hay resultados para \"zzz\"")
    }

    /**
     * Opens the named client's conversation, passing the id under "clienteId", and returns that id
     * for checks on Estado.
     */
    private fun conversacion(nombre: String): Int {
        val id = persona(nombre).id
        val vm = ConversacionViewModel(red.historial, SavedStateHandle(mapOf("clienteId" to id)))
        abrir { ConversacionScreen(onVolver = {}, viewModel = vm) }
        return id
    }

    /** A conversation: the image, take over, answer, hand back (closing the handover), "¿Quién es?", clear. */
    @Test fun conversationTakeAnswerHandBackAndClear() {
        val carla = persona("Carla Ruiz")
        // An 8 by 8 PNG encoded in memory gives the message a real image attachment.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        // It is added before the screen opens, so the first load includes it. The check below
        // finds a node whose whole text is "Así quedó", so the bracketed prefix does not show in
        // that text.
        Estado.mensajes += Mensaje(Estado.nuevoId(), carla.id, "cliente", "[El cliente mandó una imagen] Así quedó", Instant.now(), adjunto = png.toByteArray())
        conversacion("Carla Ruiz")
        compose.esperar("Derivada: Reclamo por un color")
        // The image node may appear after the texts, so this polls for up to 5000 ms instead of
        // asserting at once.
        compose.waitUntil(5000) { compose.onAllNodesWithContentDescription("Imagen adjunta").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Así quedó").assertExists()

        compose.onNodeWithText("Tomar la charla").performClick()
        compose.esperar("La atendés vos")
        // Taking the chat sets atiende to the logged-in user's id, read from Carla's own object in
        // Estado.
        assertEquals(Estado.usuarios.first { it.usuario == "lia" }.id, carla.atiende)

        compose.onNode(hasSetTextAction()).performTextInput("Te llamo en un rato")
        compose.onNodeWithText("Enviar").performClick()
        compose.esperar("Lía Fernández")
        // The newest of Carla's messages must be the typed reply.
        assertEquals("Te llamo en un rato", Estado.mensajes.last { it.clienteId == carla.id }.texto)

        compose.onNodeWithText("Devolver a Angela").performClick()
        compose.esperar("Atiende Angela")
        assertNull(carla.atiende)
        // Handing back both clears atiende and closes the open handover that the banner showed.
        assertFalse(Estado.derivaciones.first { it.clienteId == carla.id }.abierta)

        compose.onNodeWithText("¿Quién es?").performClick()
        compose.onNodeWithText("Otro").performClick()
        compose.onNodeWithText("Guardar").performClick()
        // Choosing "Otro" in the "¿Quién es?" dialog stores tipo "otro" on the client.
        compose.waitUntil(5000) { carla.tipo == "otro" }

        compose.onNodeWithText("Limpiar chat").performClick()
        compose.onNodeWithText("Limpiar").performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithText("Así quedó").fetchSemanticsNodes().isEmpty() }
        // Clearing removes every message of the client from Estado, the image one added above
        // included.
        assertTrue(Estado.mensajes.none { it.clienteId == carla.id })
    }

    @Test fun emptyAnswerIsNotSent() {
        val id = conversacion("Ana Gómez")
        compose.esperar("Listo, te espero")
        val antes = Estado.mensajes.count { it.clienteId == id }
        // Three spaces are blank once trimmed, so Enviar must add nothing.
        compose.onNode(hasSetTextAction()).performTextInput("   ")
        compose.onNodeWithText("Enviar").performClick()
        // waitForIdle lets any send started by the click finish before counting, so a send that
        // did happen would still change the count.
        compose.waitForIdle()
        assertEquals(antes, Estado.mensajes.count { it.clienteId == id })
    }

    /** A client's record with its turnos, edit the name, no deposit, then remove it from the lists. */
    @Test fun recordEditAndRemove() {
        val elena = persona("Elena Paz")
        var volvio = false
        // The record screen takes the client id under "id".
        val vm = FichaViewModel(red.historial, SavedStateHandle(mapOf("id" to elena.id)))
        abrir { FichaScreen(onBack = { volvio = true }, onAbrirConversacion = {}, viewModel = vm) }
        compose.esperar("pendiente_sena")

        compose.onNodeWithText("Editar").performClick()
        compose.onNodeWithText("Nombre").performTextClearance()
        compose.onNodeWithText("Nombre").performTextInput("Elena Paz Ríos")
        compose.onNodeWithText("Guardar").performClick()
        // The record reloads after the edit: the next change waits for it, or the reload's answer would overwrite it.
        compose.hasta { vm.uiState.value.cliente?.nombre == "Elena Paz Ríos" }

        compose.onNodeWithText("¿Quién es?").performClick()
        // The second toggleable option in the dialog is the one that sets sinSena, which is then
        // read on the same Estado object.
        compose.onAllNodes(isToggleable())[1].performClick()
        compose.onNodeWithText("Guardar").performClick()
        compose.waitUntil(5000) { elena.sinSena }
        compose.esperar("sin seña")

        compose.onNodeWithText("Borrar persona").performClick()
        compose.onNodeWithText("Borrar").performClick()
        // The button's spinner animates for ever, so the reply is let in by running the main looper.
        compose.hasta { volvio }
        // listarClientes is a suspend call, so runBlocking runs it on the test thread. body()!!
        // fails the test when the response has no body.
        val quedan = runBlocking { red.historial.listarClientes() }.body()!!
        assertFalse(quedan.any { it.id == elena.id })
    }
}
