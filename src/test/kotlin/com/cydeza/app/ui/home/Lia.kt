package com.cydeza.app.ui.home

import com.cydeza.app.stubs.Estado
import com.cydeza.app.stubs.hoy
import java.util.TimeZone
import org.junit.rules.TestWatcher
import org.junit.runner.Description

/** The seed's business ("Peluquería Lía"), its clients by name and their turnos of today. */
val lia get() = Estado.negocios.first()
/**
 * first throws when the name is not in the seed.
 */
fun cliente(nombre: String) = Estado.clientes.first { it.nombre == nombre }
/**
 * Only the turno that falls on the business's today, as lia.hoy() gives it.
 */
fun turnoDeHoy(nombre: String) = Estado.turnos.first { it.clienteId == cliente(nombre).id && it.inicio.toLocalDate() == lia.hoy() }

/** Runs the test in the business's zone, since the seed is made around its today (chain it inside Anfitrion). */
class EnSuZona : TestWatcher() {
    /**
     * Sets the JVM's default zone to the business's, so LocalDate and LocalDateTime read the
     * seed's day.
     */
    override fun starting(description: Description) = TimeZone.setDefault(TimeZone.getTimeZone(lia.zona))
    /**
     * null resets the default zone to the one the VM started with.
     */
    override fun finished(description: Description) = TimeZone.setDefault(null)
}
