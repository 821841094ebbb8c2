/*
 * Checks the in-app update notice. aviso publishes version 36 in the stub, waits for the ViewModel
 * to report it as available, and then draws AvisoActualizacion. The tests then cover putting an
 * optional update off, a mandatory update that can't be put off, and downloading the package and
 * opening the installer. The installer step runs only after install permission is granted and the
 * activity resumes.
 */
package com.cydeza.app.ui.actualizacion

import android.content.Intent
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cydeza.app.Red
import com.cydeza.app.conAnfitrion
import com.cydeza.app.data.v2.VersionAppV2
import com.cydeza.app.di.NetworkModule
import com.cydeza.app.reglaCompose
import com.cydeza.app.stubs.Estado
import com.cydeza.app.stubs.PAQUETE_APP
import com.cydeza.app.esperar
import com.cydeza.app.hasta
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ActualizacionTest {
    private val compose = reglaCompose()
    @get:Rule val reglas = conAnfitrion(compose)

    /** Publishes version 36 (mandatory from [minima]) and draws the notice, logged out as at the start. */
    private fun aviso(minima: Int = 0): Red {
        // With minima at 0 the update stays optional; a minima of 36 or more makes version 36
        // mandatory.
        Estado.versionApp = VersionAppV2(36, "2.8.0", 12.5, "", minima)
        val red = Red()
        // The ViewModel is built directly from the Red's API and token store rather than through
        // DI.
        val model = ActualizacionViewModel(NetworkModule.provideAppApi(red.api), red.tokenStore, compose.activity.applicationContext)
        // The notice asks again on resume while nothing shows: waiting for the first answer leaves no second
        // one to come back after a tap and put the notice over the download.
        compose.hasta { model.estado.value is EstadoActualizacion.Disponible }
        compose.setContent { AvisoActualizacion(model) }
        compose.esperar("Angela 2.8.0")
        // The Red is returned so tests can inspect what the notice stored in its token store.
        return red
    }

    @Test fun anOptionalUpdatePutOffIsRemembered() {
        val red = aviso()
        compose.onNodeWithText("Más tarde").performClick()
        compose.onNodeWithText("Hay una actualización").assertDoesNotExist()
        // The put-off version is stored, which is what keeps the notice from coming back for 36.
        assertEquals(36, red.tokenStore.versionAvisada)
    }

    @Test fun aMandatoryUpdateHasNoWayToPutItOff() {
        // minima equals the published version, so this update is mandatory.
        aviso(minima = 36)
        compose.onNodeWithText("Actualizá para seguir usando Angela.", substring = true).assertExists()
        compose.onNodeWithText("Más tarde").assertDoesNotExist()
    }

    @Test fun thePackageIsDownloadedAndTheInstallerOpensOnceInstallsAreAllowed() {
        aviso()
        compose.onNodeWithText("Actualizar").performClick()
        // "Un paso más" appears once the download finishes while installs are still not allowed.
        compose.esperar("Un paso más")
        // The cached file name carries the version code, here 36.
        val apk = File(compose.activity.cacheDir, "actualizacion/angela-36.apk")
        assertArrayEquals(PAQUETE_APP, apk.readBytes())
        // Back from the settings screen with installs allowed.
        shadowOf(compose.activity.packageManager).setCanRequestPackageInstalls(true)
        // Stepping down to STARTED and back to RESUMED triggers the resume that rechecks install
        // permission.
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        compose.hasta { shadowOf(compose.activity).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val instalar = shadowOf(compose.activity).nextStartedActivity
        // The APK is handed over through the app's FileProvider authority, not as a file path.
        assertEquals("com.cydeza.app.archivos", instalar.data!!.authority)
        assertEquals("application/vnd.android.package-archive", instalar.type)
        // The installer can read the content URI only with the read grant flag set.
        assertTrue(instalar.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}
