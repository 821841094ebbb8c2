/*
 * Runs Angela's setup panel through its screen, using the members inherited from PanelAngela
 * (abrir, ver, tocar, escribir, hasta, vm, rutas, lia). A test opens the panel, optionally on one
 * tab, acts by visible text and field label, and then checks the seed business and its catalogue
 * in Estado. Where the ViewModel also has to settle, the condition given to `hasta` reads its
 * state too, so the next action does not overlap one still in flight. `rutas` holds only the
 * routes the panel asked to open.
 */
package com.cydeza.app.ui.negocio

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.isDialog
import com.cydeza.app.stubs.Estado
import com.cydeza.app.ui.support.SupportAccess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Angela's setup: the panel, pause, data / hours / services, import, catalogue sections, the wizard. */
class NegocioScreenTest : PanelAngela() {

    @Test fun abreElPanelConLoQueFaltaLasSeccionesYLosAccesos() {
        // The business's services are removed while holding Estado's monitor, so the panel lists a
        // missing service among the steps still needed.
        synchronized(Estado) { Estado.servicios.removeAll { it.negocioId == lia.id } }
        abrir()
        ver("Falta para activarlo")
        ver("• Cargá al menos un servicio que Angela ofrezca.")
        tocar("Datos del negocio")
        nodo(hasText("Alias para cobrar")).assertTextContains("lia.peluqueria")
        tocar("Página web")
        // Only the Página web tap asks for a route, while Datos del negocio opens inside the
        // panel.
        assertEquals(listOf("web"), rutas)
    }

    @Test fun pausaYReactivaAAngelaApagaUnCanalYSoloLaCallaEnWhatsapp() {
        val canal = { tipo: String -> Estado.canales.first { it.negocioId == lia.id && it.tipo == tipo } }
        abrir()
        tocar("Pausar")
        ver("Angela está en pausa")
        assertTrue(lia.config.pausada)
        tocar("Reactivar")
        ver("Angela está atendiendo")
        assertFalse(lia.config.pausada)
        interruptor("Chat web")
        // Waits for canalEnCurso to clear as well, so the WhatsApp tap is not made while the first
        // change is still pending.
        hasta { !canal("web").activo && vm.uiState.value.canalEnCurso == null }
        interruptor("WhatsApp")
        tocar("Solo callar la angela (15 días)")
        hasta { canal("whatsapp").silencio?.siempre == true }
        ver("WhatsApp · Angela callada")
        assertTrue(canal("whatsapp").activo)
    }

    @Test fun editaDatosHorariosPasoHorasFijasYServiciosYGuardaTodo() {
        // Maps each service name to its capacity and places, so the final check can compare the
        // services left untouched.
        val lugares = { Estado.servicios.associate { it.nombre to (it.capacidad to it.lugares) } }
        val antes = lugares()
        abrir("Servicios y horarios")
        tocar("15 min")
        escribir("Horas del martes", "9 10.30")
        tocar("Guardar horas fijas")
        // "15 min" sets pasoTurnos to 15, and Tuesday's "9 10.30" is stored at index 1 as "09:00"
        // and "10:30".
        hasta { lia.horarios.pasoTurnos == 15 && lia.horarios.horasFijas?.get(1) == listOf("09:00", "10:30") }
        tocar("Editar")
        tocar("Copiar el lunes a otros días")
        // Matching only inside the dialog avoids the same texts behind it. Monday is copied onto
        // Saturday, so dias[5] ends equal to dias[0].
        tocar(hasText("Sábado") and hasAnyAncestor(isDialog()))
        tocar(hasText("Copiar") and hasAnyAncestor(isDialog()))
        tocar("+ Agregar servicio")
        escribir("Servicio 5", "Alisado")
        escribir("Precio", "30000", 4)
        escribir("Minutos", "120", 4)
        tocar("Datos del negocio")
        escribir("Nombre", "Lía Palermo")
        tocar("Guardar todo")
        ver("Guardado.")
        assertEquals("Lía Palermo", lia.nombre)
        assertEquals(lia.horarios.dias[0], lia.horarios.dias[5])
        assertTrue(Estado.servicios.any { it.nombre == "Alisado" && it.precio == 30000.0 && it.duracion == 120 })
        // The services left as they were keep their capacity and their places (none in the seed).
        assertEquals(antes, lugares() - "Alisado")
    }

    @Test fun salirConCambiosSinGuardarPreguntaAntes() {
        abrir("Datos del negocio")
        tocar("Editar")
        escribir("Nombre", "Otro nombre")
        tocar("Canales")
        // Leaving with unsaved edits asks first, and no route is sent while the question is open.
        ver("Tenés cambios sin guardar")
        tocar("Seguir editando")
        nodo(hasText("Nombre")).assertTextContains("Otro nombre")
        assertTrue(rutas.isEmpty())
        tocar("Canales")
        // Leaving without saving sends the route and drops the edit, so the field shows the stored
        // name again.
        tocar("Salir sin guardar")
        assertEquals(listOf("canales"), rutas)
        nodo(hasText("Nombre")).assertTextContains("Peluquería Lía")
        assertEquals("Peluquería Lía", lia.nombre)
    }

    @Test fun importaServiciosElegidosDeUnTextoPegadoYUnLinkMuestraElError() {
        abrir("Servicios y horarios")
        tocar("Importar")
        escribir("Texto o link", "https://peluquerialia.com.ar/precios")
        tocar("Leer")
        // The link cannot be read, and the message asks for pasted text instead.
        ver("No pude leer ese link. Copiá tus servicios y pegalos como texto.")
        // Each line becomes one candidate: "Brushing $ 7.000 40 min" reads as price 7000 and 40
        // minutes, and "Peinado de fiesta - 15000" as price 15000 with no duration.
        escribir("Texto o link", "Brushing \$ 7.000 40 min\nPeinado de fiesta - 15000")
        tocar("Leer")
        ver("Brushing · \$ 7000 · 40 min")
        // Tapping the second candidate deselects it, so the button offers to add 1 and only
        // Brushing is stored.
        tocar("Peinado de fiesta · \$ 15000")
        tocar("Agregar 1")
        ver("Listo: 1 servicio(s) nuevo(s) y 0 actualizado(s).")
        assertTrue(Estado.servicios.any { it.nombre == "Brushing" && it.precio == 7000.0 && it.duracion == 40 })
        assertFalse(Estado.servicios.any { it.nombre == "Peinado de fiesta" })
    }

    @Test fun importarUnTextoSinNingunaLineaLegibleMuestraElErrorDelLector() {
        abrir("Servicios y horarios")
        tocar("Importar")
        escribir("Texto o link", "12345\n-- 8000 --")
        tocar("Leer")
        ver("No encontré servicios en el texto: poné uno por línea, con su precio.")
        // Neither line yields a service, so no button with "Agregar" in its text appears.
        compose.onAllNodesWithText("Agregar", substring = true).assertCountEquals(0)
    }

    @Test fun creaEditaOrdenaYBorraSeccionesDelCatalogo() {
        abrir("Servicios y horarios")
        tocar("+ Nueva sección")
        escribir("Nombre de la sección", "Peinados")
        tocar("Guardar sección")
        ver("Peinados · 0 servicios")
        tocarBajo("Peinados · 0 servicios", "↑")
        val orden = listOf("Cabello", "Peinados", "Manos")
        // ↑ moves the new section above Manos. The order is checked both in Estado and in the
        // ViewModel's list.
        hasta { Estado.secciones.map { it.nombre } == orden && vm.secciones.value.map { it.nombre } == orden }
        tocarBajo("Peinados · 0 servicios", "Editar")
        escribir("Nombre de la sección", "Peinados y recogidos")
        tocar("Guardar sección")
        ver("Peinados y recogidos · 0 servicios")
        tocarBajo("Peinados y recogidos · 0 servicios", "Borrar")
        tocar("Sí, borrar")
        // Deleting asks for confirmation, and afterwards no section named Peinados is left.
        hasta { Estado.secciones.none { it.nombre.startsWith("Peinados") } }
    }

    @Test fun elWizardDeTurnosSeMuestraLaPrimeraVezParaElNegocio() {
        abrir("Servicios y horarios")
        ver("Cómo da turnos Angela")
        tocar("Siguiente")
        ver("Revisá tu horario")
        tocar("Entendido")
        compose.onAllNodesWithText("Revisá tu horario").assertCountEquals(0)
        // Finishing the wizard stores this business's id in SupportAccess as seen.
        assertEquals(lia.id, SupportAccess.read().wizardTurnosSeenPymeId)
        tocar("Datos del negocio")
        tocar("Servicios y horarios")
        ver("Horario de atención")
        // After leaving the tab and coming back, the wizard stays at step 3 and the tab shows the
        // hours section.
        assertEquals(3, vm.pasoWizardTurnos.value)
    }
}
