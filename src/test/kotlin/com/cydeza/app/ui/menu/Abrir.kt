package com.cydeza.app.ui.menu

import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onAllNodesWithText
import com.cydeza.app.Red
import com.cydeza.app.ui.theme.AngelaTheme
import org.robolectric.Shadows.shadowOf

/** Logs in as a seed user (password usuario-2024) and draws the screen that [pantalla] builds from the data classes. */
fun ComposeContentTestRule.abrir(usuario: String = "lia", clave: String = "$usuario-2024", pantalla: @Composable (Red) -> Unit): Red {
    val red = Red().apply { entrar(usuario, clave) }
    setContent { AngelaTheme(darkTheme = false) { pantalla(red) } }
    return red
}

/** Waits for a text (or part of one) to be on screen. */
fun ComposeContentTestRule.esperar(texto: String) =
    waitUntil(5000) { onAllNodesWithText(texto, substring = true).fetchSemanticsNodes().isNotEmpty() }

/** Waits, running the main looper, for what a call's answer changes outside the screen. */
fun ComposeContentTestRule.hasta(condicion: () -> Boolean) = waitUntil(5000) {
    shadowOf(Looper.getMainLooper()).idle()
    condicion()
}
