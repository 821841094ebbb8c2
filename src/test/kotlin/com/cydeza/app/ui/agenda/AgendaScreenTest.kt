/*
 * Drives the agenda screen as the owner over the stub backend, checking both the screen and the
 * stub's turnos after each action. abrir logs in, builds the real AgendaViewModel and waits for
 * today's first turno. alSiguiente then steps day by day to the seed's next open day, where the
 * new-turno and blocking tests work. Tests wait on the ViewModel's cargando or on Estado, because
 * replies arrive asynchronously and checks made too early would see old data. The screen runs with
 * the EnSuZona rule around it.
 */
package com.cydeza.app.ui.agenda

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cydeza.app.Red
import com.cydeza.app.conAnfitrion
import com.cydeza.app.cruzar
import com.cydeza.app.esperar
import com.cydeza.app.hasta
import com.cydeza.app.reglaCompose
import com.cydeza.app.stubs.Estado
import com.cydeza.app.stubs.hoy
import com.cydeza.app.ui.home.EnSuZona
import com.cydeza.app.ui.home.cliente
import com.cydeza.app.ui.home.lia
import com.cydeza.app.ui.home.turnoDeHoy
import com.cydeza.app.ui.theme.AngelaTheme
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "xlarge-port")
class AgendaScreenTest {
    private val compose = reglaCompose()
    /**
     * EnSuZona wraps the host rule, so it applies while each test runs.
     */
    @get:Rule val reglas = conAnfitrion(compose).around(EnSuZona())

    /** The next open day, where the seed books Bruno at 10:00 and Elena from 11:00, both with Lía. */
    private val siguiente get() = Estado.turnos.last().inicio.toLocalDate()

    /**
     * Set by abrir, so every test must call abrir before reading vm.
     */
    private lateinit var vm: AgendaViewModel

    /** Logs in as the owner and shows the agenda with its real ViewModel, as the Dagger component builds it. */
    private fun abrir() {
        val red = Red().apply { entrar("lia", "lia-2024") }
        vm = AgendaViewModel(red.turnos, red.agenda, red.auth, ApplicationProvider.getApplicationContext())
        compose.setContent { AngelaTheme(darkTheme = false) { AgendaScreen(vm) } }
        compose.esperar("10:00 · Ana Gómez")
    }

    /**
     * This takes the first match, since some labels repeat across cards and menus.
     */
    private fun tocar(texto: String) = compose.onAllNodesWithText(texto)[0].performClick()
    /**
     * The field is replaced rather than appended to, so any prefilled value is cleared.
     */
    private fun escribir(campo: String, texto: String) = compose.onNodeWithText(campo).performTextReplacement(texto)

    /** Moves the agenda to the seed's next open day. */
    private fun alSiguiente() {
        // It taps Siguiente once per day between the business's today and the next open day; if
        // they are the same day, it doesn't tap at all.
        repeat(ChronoUnit.DAYS.between(lia.hoy(), siguiente).toInt()) { compose.onNodeWithContentDescription("Siguiente").performClick() }
        compose.esperar("10:00 · Bruno Díaz")
    }

    @Test fun agendaByDayWeekAndMonthFilteredByProfessional() {
        abrir()
        compose.onNodeWithText("11:30 · Bruno Díaz").assertExists()
        // Cancelled turnos are hidden until shown on request.
        compose.onNodeWithText("12:00 · Diego Sosa").assertDoesNotExist()
        // The seed has exactly one cancelled turno today, Diego's.
        tocar("Ver cancelados (1)")
        compose.onNodeWithText("12:00 · Diego Sosa").assertExists()
        tocar("Marcos")
        // Ana drops out under the Marcos filter, while Bruno's 11:30 turno stays, so that one is
        // with Marcos.
        compose.hasta(10_000) { compose.onAllNodesWithText("10:00 · Ana Gómez").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("11:30 · Bruno Díaz").assertExists()
        // Each view waits for its own load before its checks.
        tocar("Todos")
        compose.esperar("10:00 · Ana Gómez")
        tocar("Semana")
        compose.hasta(10_000) { !vm.uiState.value.cargando }
        // The week view heads each day with its name and short date.
        compose.esperar("${nombreDia(lia.hoy())} ${lia.hoy().format(FMT_CORTA)}")
        // Today's card lists the seed's four turnos of today, one of each estado, and counts them all.
        compose.onNodeWithText("4 turno(s)").assertExists()
        tocar("Mes")
        // The month view lists the next open day too, with its service and professional.
        compose.esperar("${nombreDia(siguiente)} ${siguiente.format(FMT_CORTA)}")
        compose.onNodeWithText("10:00 · Ana Gómez · Corte con Lía").assertExists()
    }

    /** The filter changed while Marcos's answer is slow: that answer, come late, doesn't replace everyone's turnos. */
    @Test fun aLateAnswerForAnEarlierFilterIsNotShown() {
        abrir()
        compose.cruzar("lugar=Marcos", "Marcos", "Todos") { !vm.uiState.value.cargando }
        compose.onNodeWithText("10:00 · Ana Gómez").assertExists()
    }

    @Test fun aTurnoIsCompletedAndAnotherCancelledAfterAsking() {
        abrir()
        // The first Completar belongs to Ana's 10:00 turno, the first on the list.
        tocar("Completar")
        compose.hasta(10_000) { turnoDeHoy("Ana Gómez").estado == "completado" }
        compose.esperar("Completado")
        // With Ana completed, the first Cancelar is taken to be Bruno's.
        tocar("Cancelar")
        // The cancellation only happens after this confirmation.
        tocar("Sí, cancelar")
        compose.hasta(10_000) { turnoDeHoy("Bruno Díaz").estado == "cancelado" }
        compose.esperar("Turno cancelado. Avisale vos al cliente (Bruno Díaz")
    }

    @Test fun aTurnoIsEditedAndAServiceAddedAndCancelled() {
        abrir()
        // This is the stub's own object, changed in place, so the waits below read it directly.
        val ana = turnoDeHoy("Ana Gómez")
        tocar("Editar")
        escribir("Nombre del cliente", "Ana María Gómez")
        escribir("Notas", "Trae foto")
        tocar("Con Lía")
        // The last "Marcos" is the picker's entry, not the filter chip with the same text.
        compose.onAllNodesWithText("Marcos").onLast().performClick()
        tocar("Guardar")
        compose.hasta(10_000) { ana.notas == "Trae foto" }
        // The edit renames the client record itself, not just this turno.
        assertEquals("Ana María Gómez", cliente("Ana María Gómez").nombre)
        assertEquals("Marcos", ana.servicios.single().profesional)
        compose.esperar("Turno actualizado.")
        tocar("Editar")
        tocar("Sumar servicio")
        tocar("Manicura")
        compose.hasta(10_000) { ana.servicios.map { it.nombre } == listOf("Corte", "Manicura") }
        compose.esperar("Quitar")
        // The second Quitar belongs to the added Manicura.
        compose.onAllNodesWithText("Quitar")[1].performClick()
        compose.hasta(10_000) { ana.servicios.map { it.nombre } == listOf("Corte") }
    }

    @Test fun aTurnoIsRescheduledToAFreeSlot() {
        abrir()
        val ana = turnoDeHoy("Ana Gómez")
        tocar("Mover")
        // The test waits until slots have loaded before choosing the first one.
        compose.hasta(10_000) { !vm.uiState.value.slots.isNullOrEmpty() }
        val slot = vm.uiState.value.slots!!.first()
        tocar(slot.hora)
        compose.hasta(10_000) { ana.inicio == LocalDateTime.parse("${slot.fecha}T${slot.hora}") }
        // The confirmation formats the date with fechaCorta.
        compose.esperar("Turno movido al ${AgendaViewModel.fechaCorta(slot.fecha)} ${slot.hora}")
    }

    @Test fun aTurnoIsAddedByHand() {
        abrir()
        alSiguiente()
        tocar("Turno")
        escribir("Hora", "15:00")
        escribir("Nombre", "Laura")
        escribir("Apellido", "Pérez")
        escribir("Teléfono", "11 5555-0099")
        tocar("Elegir servicio")
        tocar("Corte")
        tocar("Agregar")
        compose.esperar("15:00 · Laura Pérez")
        val laura = cliente("Laura Pérez")
        // The new client is booked at 15:00 on the next open day.
        assertTrue(Estado.turnos.any { it.clienteId == laura.id && it.inicio == siguiente.atTime(15, 0) })
    }

    @Test fun aNewTurnoNeedsItsDataAndAFreeSlot() {
        abrir()
        alSiguiente()
        val antes = Estado.turnos.size
        tocar("Turno")
        // The prefilled hour is cleared so the form is missing data.
        escribir("Hora", "")
        tocar("Agregar")
        compose.esperar("Completá nombre, apellido, teléfono y hora.")
        escribir("Hora", "10:00")
        escribir("Nombre", "Laura")
        escribir("Apellido", "Pérez")
        escribir("Teléfono", "11 5555-0099")
        tocar("Con quién: cualquiera")
        // The last "Lía" is the picker's entry; Lía is booked with Bruno at 10:00 that day.
        compose.onAllNodesWithText("Lía").onLast().performClick()
        tocar("Agregar")
        compose.esperar("Ese horario ya no está libre.")
        // A refused slot adds no turno.
        assertEquals(antes, Estado.turnos.size)
    }

    @Test fun aPeriodIsBlockedWithItsTurnosAndTheBlockRemoved() {
        abrir()
        compose.onNodeWithContentDescription("Bloquear período").performClick()
        // The dates use the form's dd/MM/yyyy format.
        val fecha = siguiente.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        escribir("Desde (dd/mm/aaaa)", fecha)
        escribir("Hasta (dd/mm/aaaa)", fecha)
        compose.onNodeWithText("Motivo (opcional)").performTextInput("Capacitación")
        tocar("Bloquear")
        // Bruno's and Elena's turnos fall on that day.
        compose.esperar("Hay 2 turno(s) en esas fechas:")
        // The first listed turno is Bruno's, as the check below confirms.
        tocar("Cancelar turno")
        compose.esperar("Hay 1 turno(s) en esas fechas:")
        assertEquals("cancelado", Estado.turnos.first { it.clienteId == cliente("Bruno Díaz").id && it.inicio.toLocalDate() == siguiente }.estado)
        tocar("Bloquear igual")
        // Blocking anyway keeps Elena's turno, so one remains.
        compose.esperar("Período bloqueado. Quedaron 1 turno(s)")
        assertEquals("Capacitación", Estado.bloqueos.single().motivo)
        compose.esperar("Bloqueos (1)")
        tocar("Bloqueos (1)")
        compose.onNodeWithContentDescription("Eliminar bloqueo").performClick()
        // The block is gone from the backend, not just from the list.
        compose.hasta(10_000) { Estado.bloqueos.isEmpty() }
    }

    @Test fun theDaysPdfIsSavedAndOffered() {
        abrir()
        compose.onNodeWithContentDescription("PDF del día").performClick()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The PDF lands in the cache under pdf/, named with the business's today.
        val archivo = File(app.cacheDir, "pdf/turnos_${lia.hoy()}.pdf")
        compose.hasta(10_000) { shadowOf(app).peekNextStartedActivity() != null }
        // Reading it as ISO-8859-1 maps each byte to one character, so the first four characters
        // are the file's header bytes.
        assertEquals("%PDF", archivo.readText(Charsets.ISO_8859_1).take(4))
        val elegir = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, elegir.action)
        // This is the older, non-typed getParcelableExtra, hence the suppression.
        @Suppress("DEPRECATION") val ver = elegir.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, ver.action)
        // The file is shared through the app's "<package>.archivos" provider, under its pdf path.
        assertEquals("content://${app.packageName}.archivos/pdf/${archivo.name}", ver.data.toString())
    }
}
