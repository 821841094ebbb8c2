/*
 * Drives the turnos and agenda API over the stub backend and checks Estado, the stub's in-memory
 * state, after each call. The tests cover three things: booking that matches an existing client,
 * rescheduling to offered slots, and blocking a day.
 */
package com.cydeza.app.data.network

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cydeza.app.Anfitrion
import com.cydeza.app.Red
import com.cydeza.app.data.model.BloqueoRequest
import com.cydeza.app.data.model.ReprogramarRequest
import com.cydeza.app.data.model.TurnoNuevoRequest
import com.cydeza.app.stubs.Estado
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AgendaYTurnosTest {
    @get:Rule val anfitrion = Anfitrion()

    /**
     * This is a getter, so each read searches Estado again instead of holding a stale reference.
     */
    private val bruno get() = Estado.clientes.first { it.nombre == "Bruno Díaz" }
    /** The next open day, where the seed books Bruno at 10:00 and Elena from 11:00 to 13:00, both with Lía. */
    private val dia get() = Estado.turnos.last().inicio.toLocalDate()

    @Test fun crearFindsTheClientByPhoneDigitsAndBooks() {
        // Booking is done as the reception user, not the owner.
        val red = Red().apply { entrar("recepcion", "recep-2024") }
        val personas = Estado.clientes.size
        val r = runBlocking {
            // The phone is written with spaces, a plus sign and a dash, so the match has to
            // compare digits only; the surname is left empty.
            red.turnos.crear(TurnoNuevoRequest(dia.toString(), "15:00", "Bruno", "", "+54 9 11 5555-0002", servicio = "corte"))
        }
        assertEquals(bruno.id, r.body()!!.cliente_id)
        // Finding Bruno by phone means no new client is created.
        assertEquals(personas, Estado.clientes.size)
        assertTrue(Estado.turnos.any { it.clienteId == bruno.id && it.inicio == dia.atTime(15, 0) })
    }

    @Test fun reprogramarOffersOnlyFreeSlotsAndMovesTheTurno() {
        val red = Red().apply { entrar("lia", "lia-2024") }
        val turno = Estado.turnos.first { it.clienteId == bruno.id && it.inicio.toLocalDate() == dia }
        // Asks for Lía's free slots for this turno, so its own time shouldn't count as busy.
        val slots = runBlocking { red.turnos.slotsDisponibles(turno.id, lugar = "Lía") }.body()!!
        // Collects Lía's services in every other active turno; these are the intervals a slot must
        // avoid.
        val ocupado = Estado.turnos.filter { it.id != turno.id && it.vigente }.flatMap { it.servicios }.filter { it.profesional == "Lía" }
        assertTrue(slots.any { it.fecha == dia.toString() })
        slots.forEach { s ->
            val ini = LocalDateTime.parse("${s.fecha}T${s.hora}")
            // Treats each slot as 30 minutes long: [ini, ini+30) overlaps [hora, fin) exactly when
            // each start precedes the other's end. For example, 10:30 against 10:00–11:00 gives an
            // overlap. s.valor is the failure message.
            assertTrue(s.valor, ocupado.none { it.hora < ini.plusMinutes(30) && ini < it.fin })
        }
        val nuevo = slots.last()
        val r = runBlocking { red.turnos.reprogramar(turno.id, ReprogramarRequest(nuevo.valor)) }
        // The answer echoes the new time with seconds added.
        assertEquals("${nuevo.fecha}T${nuevo.hora}:00", r.body()!!.fecha_hora)
        // The stub's turno object is changed in place, so the reference found before the move
        // shows the new start.
        assertEquals(LocalDateTime.parse("${nuevo.fecha}T${nuevo.hora}"), turno.inicio)
    }

    @Test fun crearBloqueoReportsTheTurnosItHits() {
        val red = Red().apply { entrar("lia", "lia-2024") }
        val r = runBlocking { red.agenda.crearBloqueo(BloqueoRequest(dia.toString(), dia.toString(), "Capacitación")) }
        // Bruno's and Elena's turnos fall on that day, so the answer counts 2.
        assertEquals(2, r.body()!!.turnos_en_periodo)
        val bloqueo = Estado.bloqueos.single()
        assertEquals("Capacitación", bloqueo.motivo)
        // Calendar days become instants in the business's zone, with an exclusive end.
        val zona = java.time.ZoneId.of("America/Argentina/Buenos_Aires")
        assertEquals(dia.atStartOfDay(zona).toInstant(), bloqueo.desde.toInstant())
        assertEquals(dia.plusDays(1).atStartOfDay(zona).toInstant(), bloqueo.hasta.toInstant())
    }
}
