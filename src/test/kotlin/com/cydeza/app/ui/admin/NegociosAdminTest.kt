/*
 * Drives the platform admin's business screens as root, using the helpers from Pasos: entrar logs
 * in, ver waits and scrolls, and tocar and tocarEnDialogo click. Each test renders one screen,
 * performs the clicks a user would, and then checks Estado or Plataforma to confirm the stub
 * backend recorded the change. ficha opens a business's detail screen with its ViewModel built the
 * same way navigation would supply the id.
 */
package com.cydeza.app.ui.admin

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.lifecycle.SavedStateHandle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cydeza.app.conAnfitrion
import com.cydeza.app.reglaCompose
import com.cydeza.app.stubs.Estado
import com.cydeza.app.stubs.Plataforma
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Platform admin: sign-ups, the businesses, a business's file, channels and data. */
@RunWith(AndroidJUnit4::class)
class NegociosAdminTest {
    private val compose = reglaCompose()
    @get:Rule val reglas = conAnfitrion(compose)

    /**
     * The SavedStateHandle key "negocioId" is how the detail ViewModel finds its business, so
     * ficha has to pass it under that name.
     */
    private fun ficha(slug: String, alVolver: () -> Unit = {}) {
        val n = negocio(slug)
        val vm = NegocioDetalleViewModel(entrar().admin, SavedStateHandle(mapOf("negocioId" to n.id)))
        compose.setContent { DetalleNegocioScreen(n.id, vm, alVolver) {} }
        compose.ver(n.nombre)
    }

    @Test fun j41_aSuspendedBusinessIsReactivatedAndASignUpDiscarded() {
        // The business is suspended in the seed before the screen loads, so it shows in the
        // pending list with a Reactivar action.
        val rio = negocio("barberia-rio").apply { estado = "suspendido" }
        val red = entrar()
        compose.setContent { PendientesScreen(AdminViewModel(red.admin, red.tokenStore, red.auth), {}) {} }
        compose.ver("Barbería Río")
        compose.tocar("Reactivar")
        compose.ver("Pro")
        // Pro is picked inside the dialog because the plan name could also appear behind it.
        compose.tocarEnDialogo("Pro")
        // This matches the dialog's only toggle; onNode fails if there is more than one.
        compose.onNode(isToggleable() and hasAnyAncestor(isDialog())).performClick()
        compose.tocarEnDialogo("Activar")
        compose.ver("Barbería Río quedó activo.")
        assertEquals("activo", rio.estado)
        // Pro is the second seed plan.
        assertEquals(Plataforma.planes[1].id, Plataforma.ficha(rio).planId)
        // Reactivation grants 30 days counted from today.
        assertEquals(LocalDate.now().plusDays(30), Plataforma.ficha(rio).activoHasta)

        // The remaining sign-up is Estética Nora; its dialog offers Descartar, and the second
        // Descartar confirms the first.
        compose.tocar("Activar")
        compose.tocarEnDialogo("Descartar")
        compose.tocarEnDialogo("Descartar")
        compose.ver("Registro «Estética Nora» descartado.")
        assertTrue(Estado.negocios.none { it.slug == "estetica-nora" })
        // Discarding removes the owner's user as well as the business.
        assertTrue(Estado.usuarios.none { it.usuario == "nora" })
    }

    @Test fun j42_theListShowsTheSummarySearchesAndRefreshes() {
        var salio = false
        var abierto = 0
        // The three callbacks are exit, open-by-id and an unused one; the test records only the
        // first two.
        compose.setContent { NegociosScreen({ salio = true }, { abierto = it }, {}, NegociosViewModel(entrar().admin)) }
        compose.ver("2/3")
        compose.escribir("Buscar negocio, dueño o teléfono…", "nora")
        compose.onNodeWithText("Peluquería Lía").assertDoesNotExist()
        // Refreshing keeps the search, which is why Estética Nora is still there to tap
        // afterwards.
        compose.onNodeWithContentDescription("Actualizar").performClick()
        compose.tocar("Estética Nora")
        // Opening a business must not trigger the exit callback.
        assertFalse(salio)
        assertEquals(negocio("estetica-nora").id, abierto)
    }

    @Test fun j43_aBusinessIsCreatedOnceThePasswordsMatch() {
        var creado: Int? = null
        compose.setContent { NuevoNegocioScreen({}, { creado = it }, NegocioNuevoViewModel(entrar().admin)) }
        compose.escribir("Nombre del negocio", "Spa Mar")
        compose.escribir("WhatsApp", "5491140007777")
        compose.escribir("Usuario del dueño", "mar")
        compose.escribir("Contraseña", "mar-2024")
        // The passwords differ on purpose, so creation must be refused locally.
        compose.escribir("Repetir contraseña", "mar-2025")
        compose.tocar("Crear negocio")
        compose.ver("Las contraseñas no coinciden.")
        // The mismatch never reaches the backend.
        assertTrue(Estado.negocios.none { it.nombre == "Spa Mar" })
        compose.reemplazar("Repetir contraseña", "mar-2024")
        compose.tocar("Crear negocio")
        compose.esperar { creado != null }
        // The stub derives the slug "spa-mar" from the name, and the callback receives that
        // business's id.
        assertEquals(negocio("spa-mar").id, creado)
        assertEquals("mar-2024", Estado.usuarios.first { it.usuario == "mar" }.clave)
    }

    @Test fun j44_theFileRecordsAPaymentAndResetsTheOwnersPassword() {
        val lia = negocio("peluqueria-lia")
        ficha("peluqueria-lia")
        compose.tocar("Registrar pago")
        compose.escribir("Monto", "30000")
        compose.tocarEnDialogo("Registrar")
        // The amount is shown with a dot as the thousands separator.
        compose.ver("Pago de \$30.000 registrado.")
        // Recording a payment leaves the business active.
        assertEquals("activo", lia.estado)
        assertEquals(30000, Plataforma.ficha(lia).pagos.single().monto)

        compose.tocar("Resetear contraseña")
        compose.tocarEnDialogo("Resetear")
        compose.ver("Contraseña nueva")
        // The password on screen is the new one the stub stored for the owner.
        compose.onNodeWithText(Estado.usuarios.first { it.usuario == "lia" }.clave).assertExists()
    }

    @Test fun j44_deletingAsksForTheExactName() {
        var volvio = false
        ficha("peluqueria-lia") { volvio = true }
        compose.tocar("Eliminar permanente")
        // The name is typed without accents, so it doesn't match exactly and deletion is refused.
        compose.escribir("Nombre del negocio", "Peluqueria Lia")
        compose.tocarEnDialogo("Eliminar")
        compose.ver("El nombre no coincide")
        assertTrue(Estado.negocios.any { it.slug == "peluqueria-lia" })
        compose.reemplazar("Nombre del negocio", "Peluquería Lía")
        compose.tocarEnDialogo("Eliminar")
        // alVolver runs only after the deletion succeeds.
        compose.esperar { volvio }
        assertTrue(Estado.negocios.none { it.slug == "peluqueria-lia" })
    }

    @Test fun j45_aChannelIsAddedAndTheWhatsappLinked() {
        val lia = negocio("peluqueria-lia")
        ficha("peluqueria-lia")
        compose.tocar("Agregar canal")
        compose.escribir("Token del bot", "bot:123")
        compose.tocarEnDialogo("Guardar")
        compose.ver("Canal agregado.")
        // The new channel is stored as telegram with the typed bot token.
        assertEquals("bot:123", Estado.canales.single { it.negocioId == lia.id && it.tipo == "telegram" }.botToken)

        compose.tocar("Vincular")
        compose.ver("Sin vincular")
        compose.escribir("Número de WhatsApp del negocio", "11 4000 1234")
        compose.tocarEnDialogo("Pedir código")
        compose.ver("K7QX-2M4P")
        // The spaced number is stored as digits only, on the business's WhatsApp channel.
        assertEquals("1140001234", Estado.canales.first { it.negocioId == lia.id && it.tipo == "whatsapp" }.numero)
    }

    @Test fun j46_theBusinessDataIsEditedAndSaved() {
        val lia = negocio("peluqueria-lia")
        var guardado = false
        // The edit ViewModel also reads its business id from the "negocioId" key.
        val vm = NegocioEditarViewModel(entrar().admin, SavedStateHandle(mapOf("negocioId" to lia.id)))
        compose.setContent { EditarNegocioScreen(lia.id, {}, { guardado = true }, vm) }
        compose.ver("Peluquería Lía")
        compose.reemplazar("Nombre del negocio", "Lía Palermo")
        compose.reemplazar("Límite de mensajes por mes", "500")
        compose.tocar("Guardar")
        compose.esperar { guardado }
        assertEquals("Lía Palermo", lia.nombre)
        // The message limit is saved on the platform's record of the business, not on the business
        // itself.
        assertEquals(500, Plataforma.ficha(lia).mensajesLimite)
    }
}
