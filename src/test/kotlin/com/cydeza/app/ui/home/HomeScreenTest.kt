package com.cydeza.app.ui.home

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cydeza.app.Red
import com.cydeza.app.conAnfitrion
import com.cydeza.app.di.NetworkModule
import com.cydeza.app.reglaCompose
import com.cydeza.app.stubs.Estado
import com.cydeza.app.stubs.hoy
import com.cydeza.app.ui.theme.AngelaTheme
import kotlinx.coroutines.runBlocking
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "xlarge-port")
class HomeScreenTest {
    private val compose = reglaCompose()
    @get:Rule val reglas = conAnfitrion(compose)

    private val lia get() = Estado.negocios.first()
    private fun cliente(nombre: String) = Estado.clientes.first { it.nombre == nombre }
    private fun turnoDe(nombre: String) = Estado.turnos.first { it.clienteId == cliente(nombre).id && it.inicio.toLocalDate() == lia.hoy() }

    // The seed is made around the business's today.
    @Before fun zona() = TimeZone.setDefault(TimeZone.getTimeZone(lia.zona))

    private var abierto: Int? = null
    private var aAngela = false
    private var aAgenda = false

    /** Logs in as the owner and shows Today with its real ViewModel, as the Dagger component builds it. */
    private val red by lazy { Red() }
    private val negocioApi by lazy { NetworkModule.provideNegocioApi(red.api) }

    private fun abrir() {
        red.entrar("lia", "lia-2024")
        val vm = HomeViewModel(red.turnos, negocioApi, red.auth)
        compose.setContent {
            AngelaTheme(darkTheme = false) { HomeScreen({}, { abierto = it }, { aAngela = true }, { aAgenda = true }, vm) }
        }
        esperar("Turnos de hoy")
    }

    private fun esperar(texto: String) = compose.waitUntil(5000) { compose.onAllNodesWithText(texto, substring = true).fetchSemanticsNodes().isNotEmpty() }
    private fun esperarQue(cond: () -> Boolean) = compose.waitUntil(5000) { compose.waitForIdle(); cond() }
    private fun tocar(texto: String) = compose.onAllNodesWithText(texto)[0].performClick()

    @Test fun todayShowsTheDayFromTheBackend() {
        Estado.servicios.clear()
        abrir()
        compose.onNodeWithText(lia.nombre, substring = true).assertExists()
        compose.onNodeWithText("Tu prueba gratis vence en 10 días").assertExists()
        compose.onNodeWithText("Próximo turno").assertExists()
        compose.onNodeWithText("Ana Gómez · Corte").assertExists()
        compose.onNodeWithText("Diego Sosa · Corte").assertDoesNotExist()
        compose.onNodeWithText("Pidió que lo llamen antes del turno.").assertExists()
        tocar("Completar configuración")
        tocar("Ver agenda")
        compose.onAllNodesWithText("Diego Sosa").onLast().performClick()
        assertTrue(aAngela && aAgenda)
        assertEquals(cliente("Diego Sosa").id, abierto)
    }

    @Test fun attentionCardsAreResolved() {
        val ana = turnoDe("Ana Gómez")
        ana.servicios.single().hora = lia.hoy().atStartOfDay()
        abrir()
        tocar("No llegó")
        compose.onNodeWithText("¿Liberar el turno?").assertExists()
        tocar("Liberar")
        esperarQue { turnoDe("Elena Paz").estado == "cancelado" }
        tocar("Confirmar")
        esperarQue { turnoDe("Bruno Díaz").estado == "confirmado" }
        tocar("Vino")
        esperarQue { ana.estado == "completado" }
        tocar("Descartar")
        esperarQue { cliente("Diego Sosa").aviso == null }
        tocar("Ya lo atendí")
        esperarQue { Estado.derivaciones.none { it.abierta } }
        esperarQue { compose.onAllNodesWithText("Necesita tu atención").fetchSemanticsNodes().isEmpty() }
    }

    @Test fun whatsappIsLinkedWithAPairingCode() {
        abrir()
        tocar("Vincular WhatsApp")
        compose.onNodeWithText("Número de WhatsApp del negocio").performTextInput("11 5555-0000")
        tocar("Pedir código")
        esperar("Dispositivos vinculados")
        val canal = runBlocking { negocioApi.canales() }.body()!!.first { it.tipo == "whatsapp" }
        assertEquals(true, canal.conectado)
        assertEquals("1155550000", runBlocking { negocioApi.vinculo(canal.id) }.body()!!.numero)
        tocar("Cerrar")
        esperarQue { compose.onAllNodesWithText("WhatsApp sin vincular").fetchSemanticsNodes().isEmpty() }
    }
}
