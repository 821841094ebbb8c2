package com.cydeza.app

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasText
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    private val compose = createEmptyComposeRule()
    @get:Rule val reglas = conAnfitrion(compose)

    private fun abrir(usuario: String? = null, clave: String? = null): ActivityScenario<MainActivity> {
        if (usuario != null) Red().entrar(usuario, clave!!)
        return ActivityScenario.launch(MainActivity::class.java)
    }

    private fun espera(texto: String) = compose.waitUntil(8000) {
        compose.onAllNodes(hasText(texto)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test fun aLoggedOutStartShowsLoginAndTheOwnerLogsIn() {
        abrir()
        espera("Ingresá a tu cuenta")
        compose.onNodeWithText("Usuario").performTextInput("lia")
        compose.onNodeWithText("Contraseña").performTextInput("lia-2024")
        compose.onNodeWithText("Ingresar").performClick()
        espera("Conversaciones")
    }
}
