package com.cydeza.app

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.cydeza.app.stubs.AlmacenClaves
import com.cydeza.app.stubs.Backend
import org.junit.rules.RuleChain
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.robolectric.Shadows.shadowOf

/**
 * The tests' host part: what the merged manifest and the device would give the app. It declares
 * the plain ComponentActivity that Compose's test rule launches (ui-test-manifest's manifest is
 * not merged here), and puts in the stand-in keystore that TokenStore's encrypted preferences need,
 * WorkManager as its start-up initializer would, and the stand-in backend (started once, sown anew
 * for each test).
 */
class Anfitrion : TestWatcher() {
    override fun starting(description: Description) {
        AlmacenClaves.instalar()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // getInstance throws when WorkManager was never initialized; initializing only in that
        // case avoids initializing it twice, which fails.
        runCatching { WorkManager.getInstance(app) }.onFailure { WorkManager.initialize(app, Configuration.Builder().build()) }
        Backend.iniciar()
        // Each test is a fresh process for FileProvider too: it caches its roots (under the test's own
        // data dir) per authority.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        // Registered per test so Compose's rule can launch ComponentActivity.
        shadowOf(app.packageManager)
            .addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }
}

/** Compose's rule on a plain ComponentActivity, inside the host part. */
fun reglaCompose() = createAndroidComposeRule<ComponentActivity>()

/**
 * The host rule is the outer one, so its setup runs before the inner rule starts any activity.
 */
fun conAnfitrion(regla: org.junit.rules.TestRule): RuleChain = RuleChain.outerRule(Anfitrion()).around(regla)
