/*
 * Drives the owner's Today screen with a HomeViewModel built by hand from the logged-in Red and a
 * NegocioApi from NetworkModule. EnSuZona runs inside the conAnfitrion chain and sets the default
 * zone to the business's, since the day's turnos are picked by the business's date. A test may
 * change Estado before `abrir` and then act by visible text. Callbacks passed to HomeScreen record
 * navigation in `abierto`, `aAngela` and `aAgenda`. `hecho` waits for both Estado and the
 * ViewModel to settle, so each tap acts on a reloaded list.
 */
package com.cydeza.app.ui.home

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cydeza.app.Red
import com.cydeza.app.conAnfitrion
import com.cydeza.app.di.NetworkModule
import com.cydeza.app.esperar
import com.cydeza.app.hasta
import com.cydeza.app.reglaCompose
import com.cydeza.app.stubs.Estado
import com.cydeza.app.stubs.hoy
import com.cydeza.app.ui.theme.AngelaTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "xlarge-port")
class HomeScreenTest {
    private val compose = reglaCompose()
    @get:Rule val reglas = conAnfitrion(compose).around(EnSuZona())

    /**
     * The client id passed to the open-conversation callback, null until a row is tapped.
     */
    private var abierto: Int? = null
    private var aAngela = false
    private var aAgenda = false

    private val red by lazy { Red() }
    /**
     * Built from red.api through the same provider the DI module uses, so it shares the login's
     * session.
     */
    private val negocioApi by lazy { NetworkModule.provideNegocioApi(red.api) }

    /** Logs in as the owner and shows Today with its real ViewModel, as the Dagger component builds it. */
    private lateinit var vm: HomeViewModel

    /**
     * Logs in before the ViewModel exists, so its first load runs with a session. The business's
     * name showing marks that load as done.
     */
    private fun abrir() {
        red.entrar("lia", "lia-2024")
        vm = HomeViewModel(red.turnos, negocioApi, red.auth)
        compose.setContent {
            AngelaTheme(darkTheme = false) { HomeScreen({}, { abierto = it }, { aAngela = true }, { aAgenda = true }, vm) }
        }
        compose.esperar(lia.nombre)
    }

    /** Waits for the stand-in to hold the change and for Today to have reloaded after it. */
    private fun hecho(cond: () -> Boolean) = compose.hasta { cond() && vm.uiState.value.run { accionEnCurso == null && !cargando } }
    /** Scrolls Today's list to the text (failing when it is not there). */
    private fun ver(texto: String) = compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(texto))
    /**
     * Takes the first match, since a text can show in more than one place, and fails when there is
     * none.
     */
    private fun tocar(texto: String) = compose.onAllNodesWithText(texto)[0].performClick()
    /**
     * Scrolls first because an off-screen row may not be composed and so has no node to click.
     */
    private fun tocarEnLista(texto: String) = ver(texto).also { tocar(texto) }

    @Test fun todayShowsTheDayFromTheBackend() {
        // Every service is removed before opening, and the test then expects the "Completar
        // configuración" entry.
        Estado.servicios.clear()
        abrir()
        ver("Tu prueba gratis vence en 10 días")
        ver("Pidió que lo llamen antes del turno.")
        ver("Próximo turno")
        ver("Ana Gómez · Corte")
        compose.onNodeWithText("Diego Sosa · Corte").assertDoesNotExist()
        tocarEnLista("Completar configuración")
        tocarEnLista("Ver agenda")
        ver("Sí, le paso tu pedido al equipo.")
        // onLast picks the last "Diego Sosa" node, the row whose tap sets abierto to his id.
        compose.onAllNodesWithText("Diego Sosa").onLast().performClick()
        assertTrue(aAngela && aAgenda)
        assertEquals(cliente("Diego Sosa").id, abierto)
    }

    @Test fun attentionCardsAreResolved() {
        val ana = turnoDeHoy("Ana Gómez")
        // single fails unless Ana's turno has exactly one service. Moving it to 00:00 of the
        // business's today makes it already started when Today loads.
        ana.servicios.single().hora = lia.hoy().atStartOfDay()
        abrir()
        tocarEnLista("No llegó")
        compose.onNodeWithText("¿Liberar el turno?").assertExists()
        tocar("Liberar")
        // Each hecho waits before the next tap, because a tap made during a reload could hit a
        // card that is about to go.
        hecho { turnoDeHoy("Elena Paz").estado == "cancelado" }
        tocarEnLista("Confirmar")
        hecho { turnoDeHoy("Bruno Díaz").estado == "confirmado" }
        tocarEnLista("Vino")
        hecho { ana.estado == "completado" }
        tocarEnLista("Descartar")
        hecho { cliente("Diego Sosa").aviso == null }
        tocarEnLista("Ya lo atendí")
        hecho { Estado.derivaciones.none { it.abierta } }
        hecho { compose.onAllNodesWithText("Necesita tu atención").fetchSemanticsNodes().isEmpty() }
    }

    @Test fun whatsappIsLinkedWithAPairingCode() {
        abrir()
        tocarEnLista("Vincular WhatsApp")
        compose.onNodeWithText("Número de WhatsApp del negocio").performTextInput("11 5555-0000")
        tocar("Pedir código")
        compose.esperar("Dispositivos vinculados")
        val canal = Estado.canales.first { it.negocioId == lia.id && it.tipo == "whatsapp" }
        assertEquals(true, canal.conectado)
        // The number is stored as digits only, so "11 5555-0000" becomes "1155550000".
        assertEquals("1155550000", canal.numero)
        tocar("Cerrar")
        compose.hasta { compose.onAllNodesWithText("WhatsApp sin vincular").fetchSemanticsNodes().isEmpty() }
    }
}
