package com.cydeza.app

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import com.cydeza.app.stubs.Backend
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

/** How late the stand-in sends the slow answer of [cruzar]. */
private const val DEMORA = 1500L

/**
 * Crossing answers: taps [lento], whose call (its path and query hold [parte]) the stand-in answers [DEMORA] late as a slow
 * network would, then [rapido]; waits for [listo], then for the slow answer and the calls that follow it, running the main
 * looper all along.
 */
fun ComposeContentTestRule.cruzar(parte: String, lento: String, rapido: String, listo: () -> Boolean) {
    // Only calls whose path contains parte are delayed; all others are answered at once.
    Backend.demora = { if (parte in it.path.orEmpty()) DEMORA else 0 }
    // [0] takes the first match when the text appears more than once.
    onAllNodesWithText(lento)[0].performClick()
    onAllNodesWithText(rapido)[0].performClick()
    hasta(condicion = listo)
    // After listo, waits another DEMORA + 1000 ms of wall time so the slow answer and its
    // follow-ups arrive. The DEMORA + 3000 timeout leaves room for that.
    val fin = System.currentTimeMillis() + DEMORA + 1000
    hasta(DEMORA + 3000) { System.currentTimeMillis() > fin }
}
