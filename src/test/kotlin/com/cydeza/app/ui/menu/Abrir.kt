package com.cydeza.app.ui.menu

import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import com.cydeza.app.Red
import com.cydeza.app.ui.theme.AngelaTheme

/** Logs in as a seed user (password usuario-2024) and draws the screen that [pantalla] builds from the data classes. */
fun ComposeContentTestRule.abrir(usuario: String = "lia", clave: String = "$usuario-2024", pantalla: @Composable (Red) -> Unit): Red {
    // The login runs before setContent, so the screen's first load already has a session.
    val red = Red().apply { entrar(usuario, clave) }
    setContent { AngelaTheme(darkTheme = false) { pantalla(red) } }
    // Returned so tests can reach its token store and APIs afterwards.
    return red
}
