/*
 * Checks that TokenStore keeps tokens and session in shared storage, so a second instance on the
 * same context sees them and sees a later limpiar. It also checks that puede obeys the flag map:
 * an explicit false denies a permission.
 */
package com.cydeza.app.data

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cydeza.app.Anfitrion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class TokenStoreTest {
    @get:Rule val anfitrion = Anfitrion()

    @Test fun keepsAndClearsTheSessionAndPuedeFollowsThePlan() {
        val store = TokenStore(ApplicationProvider.getApplicationContext())
        store.guardarTokens("acceso", "refresco")
        store.guardarSesion("dueno", mapOf("_plan" to true, "ver_equipo" to true, "ver_metricas" to false))
        // A second instance reads the same encrypted file.
        val otro = TokenStore(ApplicationProvider.getApplicationContext())
        assertEquals("acceso", otro.accessToken)
        assertTrue(otro.estaLogueado)
        assertTrue(otro.puede("ver_equipo"))
        assertFalse(otro.puede("ver_metricas"))
        // editar_agenda is absent from the map, yet it still reads as allowed for this owner
        // session.
        assertTrue(otro.puede("editar_agenda"))

        otro.limpiar()
        // The clear made through otro is visible through the first instance too.
        assertNull(store.accessToken)
        assertFalse(store.estaLogueado)
    }
}
