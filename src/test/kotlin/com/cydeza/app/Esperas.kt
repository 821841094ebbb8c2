package com.cydeza.app

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onAllNodesWithText
import org.robolectric.Shadows.shadowOf

/**
 * Waits, running the main looper, for [condicion]: the stand-in's answers come back through it,
 * even while a spinner keeps Compose busy.
 */
fun ComposeContentTestRule.hasta(ms: Long = 5000, condicion: () -> Boolean) = waitUntil(ms) {
    shadowOf(Looper.getMainLooper()).idle()
    condicion()
}

/** Waits for a text (or part of one) to be on screen. */
fun ComposeContentTestRule.esperar(texto: String) =
    hasta { onAllNodesWithText(texto, substring = true).fetchSemanticsNodes().isNotEmpty() }
