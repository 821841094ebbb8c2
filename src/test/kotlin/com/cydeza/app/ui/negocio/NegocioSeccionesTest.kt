/*
 * Drives the business settings panel as a person would, through the PanelAngela helpers, then
 * checks the shared Estado objects that the app's requests changed. Each test opens a fresh panel
 * with abrir, sometimes on one section, and acts by visible labels. Changes that arrive
 * asynchronously are awaited with hasta, which polls under a lock on Estado, or with ver for text
 * on screen.
 */
package com.cydeza.app.ui.negocio

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import com.cydeza.app.stubs.Estado
import com.cydeza.app.stubs.pdf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Angela's setup: personality, deposit and reminders, documents, test chat, team notices, professionals, new clients. */
class NegocioSeccionesTest : PanelAngela() {
    /**
     * First professional in Estado with exactly that name, or null; the tests read null as removed
     * or merged away.
     */
    private fun profesional(nombre: String) = Estado.profesionales.firstOrNull { it.nombre == nombre }
    /**
     * Matches only inside an open dialog, so a name also shown on the panel behind it is not the
     * node tapped.
     */
    private fun enDialogo(texto: String) = hasText(texto) and hasAnyAncestor(isDialog())

    /** Waits, as a person does, until the saving dialog has gone: the app has handled its answer. */
    private fun cerrado() = esperar { compose.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }

    @Test fun guardaPersonalidadSenaYRecordatorios() {
        abrir()
        tocar("Editar")
        tocar("Formal")
        interruptor("Usa emojis")
        escribir("Instrucciones para Angela", "Tratá de usted.")
        tocar("Seña")
        escribir("Monto de la seña", "6000")
        tocar("Recordatorios y avisos")
        interruptor("Recordarle el turno a cada cliente")
        tocar("Guardar todo")
        ver("Guardado.")
        with(lia.config) {
            assertEquals("formal", tono)
            assertTrue(emojis)
            assertEquals("Tratá de usted.", instrucciones)
            assertEquals(6000, sena.monto)
            assertTrue(recordatorios.activo && recordatorios.horasAntes == 24)
        }
    }

    /**
     * Both refused saves show the same message and change nothing: the deposit stays off and the
     * alias keeps its seed value.
     */
    @Test fun pedirSenaSinMontoOSinAliasNoSeGuarda() {
        abrir("Seña")
        tocar("Editar")
        interruptor("Pedir seña para reservar")
        escribir("Monto de la seña", "")
        tocar("Guardar todo")
        ver("Para pedir seña completá el monto y el alias.")
        escribir("Monto de la seña", "5000")
        // A lone space counts as no alias even with the amount filled in.
        escribir("Alias para cobrar", " ")
        tocar("Guardar todo")
        ver("Para pedir seña completá el monto y el alias.")
        assertFalse(lia.config.reglas.pedirSena)
        assertEquals("lia.peluqueria", lia.aliasPago)
    }

    @Test fun documentosDeTextoYPdfSusInterruptoresYBorrar() {
        abrir("Lo que sabe")
        tocar("+ Texto")
        escribir("Nombre del documento", "Políticas")
        escribir("Texto", "Cancelaciones con 24 h de aviso.")
        tocar("Guardar documento")
        ver("Políticas · Texto")
        // True while no document action is in flight; each wait pairs it with the Estado change so
        // the next tap does not land while the previous action is still running.
        val libre = { vm.uiState.value.documentoAccionEnCurso == null }
        // Index 1 is the second row's switch, the new document; index 0 further down is the seed
        // document.
        interruptor("Oficial", 1)
        hasta { Estado.documentos.first { it.nombre == "Políticas" }.oficial && libre() }
        interruptor("Angela lo usa", 0)
        hasta { !Estado.documentos.first { it.nombre == "Preguntas frecuentes" }.activo && libre() }
        tocar("Borrar", 0)
        hasta { Estado.documentos.none { it.nombre == "Preguntas frecuentes" } }
        tocar("Subir un PDF")
        val actividad = compose.activity
        val uri = Uri.parse("content://pruebas/lista.pdf")
        shadowOf(actividad.contentResolver).registerInputStream(uri, pdf("Lista", listOf("Corte 8000")).inputStream())
        // Answering the intent that "Subir un PDF" started, with RESULT_OK and the URI, plays the
        // part of a file picker; the panel then shows the file's name.
        shadowOf(actividad).receiveResult(shadowOf(actividad).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        ver("lista.pdf")
        escribir("Nombre del PDF", "Lista de precios")
        tocar("Subir")
        ver("Lista de precios · PDF")
        assertTrue(Estado.documentos.any { it.nombre == "Lista de precios" && it.tipo == "pdf" })
    }

    /**
     * Without a name the save is refused, and Estado keeps only the seed document.
     */
    @Test fun unDocumentoSinNombreOSinTextoNoSeGuarda() {
        abrir("Lo que sabe")
        tocar("+ Texto")
        escribir("Texto", "Hay wifi.")
        tocar("Guardar documento")
        ver("Completá nombre y contenido.")
        assertEquals(listOf("Preguntas frecuentes"), Estado.documentos.map { it.nombre })
    }

    /**
     * The price and length in the expected reply come from the business's Corte service.
     */
    @Test fun elChatDePruebaRespondeConLosDatosDelNegocio() {
        abrir()
        escribir("Escribile…", "¿Cuánto sale el corte?")
        tocar("Enviar")
        ver("Angela: Corte: sale \$ 8000 y dura 30 minutos.")
    }

    @Test fun losAvisosAlEquipoSeGuardan() {
        abrir("Recordatorios y avisos")
        ver("A tu equipo")
        interruptor("Avisarle a cada profesional de sus turnos por WhatsApp")
        tocar("Guardar avisos")
        ver("Guardado")
        assertTrue(lia.config.avisosEquipo.activo)
    }

    /**
     * Each step waits for Estado to change and then for its dialog to close before the next row is
     * tapped.
     */
    @Test fun agregaEditaDesactivaUneYBorraProfesionales() {
        abrir("Profesionales")
        tocar("+ Agregar")
        escribir("Nombre", "Caro")
        tocar(enDialogo("Agregar"))
        hasta { profesional("Caro") != null }
        cerrado()
        tocar("Lía")
        tocar(enDialogo("Manicura"))
        tocar(enDialogo("Guardar"))
        hasta { Estado.servicios.first { it.nombre == "Manicura" }.id in profesional("Lía")!!.servicios }
        cerrado()
        tocar("Caro")
        tocar("Desactivar profesional")
        tocar("Sí, desactivar")
        hasta { profesional("Caro")?.activo == false }
        cerrado()
        tocar("Lía")
        // Picking another professional in Lía's dialog asks to merge; confirming moves Caro's
        // turnos to Lía and removes Caro.
        tocar(enDialogo("Caro"))
        tocar("Sí, unir: los turnos de Caro pasan a Lía")
        hasta { profesional("Caro") == null }
        cerrado()
        tocar("Marcos")
        tocar("Eliminar profesional")
        tocar("Sí, eliminar")
        hasta { profesional("Marcos") == null }
    }

    /**
     * Two comma-separated dates become two special days for Marcos; "Sacar" on the first summary
     * row leaves only the later one.
     */
    @Test fun diasEspecialesDeUnProfesionalYElResumenDeExcepciones() {
        abrir("Excepciones")
        ver("No hay excepciones cargadas.")
        tocar("Marcos")
        escribir("Fechas (AAAA-MM-DD, separadas por coma)", "2030-01-07, 2030-01-08")
        tocar(enDialogo("Agregar"))
        hasta { profesional("Marcos")!!.especiales.size == 2 }
        ver("2030-01-08 · No atiende")
        tocar("Cerrar")
        ver("Marcos · 2030-01-07")
        tocar("Sacar", 0)
        hasta { profesional("Marcos")!!.especiales.map { it.fecha } == listOf("2030-01-08") }
    }

    @Test fun controlarClientesNuevos() {
        abrir()
        ver("Controlar clientes nuevos")
        interruptor("Controlar clientes nuevos")
        hasta { lia.controlarNuevos }
    }
}
