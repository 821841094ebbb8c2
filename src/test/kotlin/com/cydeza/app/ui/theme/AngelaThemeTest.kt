/*
 * Checks that AngelaTheme composes under Robolectric, rendering text in its headlineLarge style,
 * and that the app's string resources resolve from the test activity.
 */
package com.cydeza.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cydeza.app.R
import com.cydeza.app.conAnfitrion
import com.cydeza.app.reglaCompose
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AngelaThemeTest {
    private val compose = reglaCompose()
    @get:Rule val reglas = conAnfitrion(compose)

    @Test fun themeLoadsTheFontAndTheAppResources() {
        compose.setContent {
            AngelaTheme(darkTheme = false) {
                Text("Hola, Angela", style = MaterialTheme.typography.headlineLarge)
            }
        }
        compose.onNodeWithText("Hola, Angela").assertIsDisplayed()
        // Read through the compose rule's activity, so the name comes from the app's packaged
        // resources.
        assertEquals("Angela", compose.activity.getString(R.string.app_name))
    }
}
