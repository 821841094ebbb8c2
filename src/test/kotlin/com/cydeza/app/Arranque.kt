package com.cydeza.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): the stand-in backend with its seed, then MainActivity launched as
 * the host launches it. Prints the first screen's visible texts and saves target/arranque.png.
 * Run with `mvn -B test -Dtest=Arranque`; the plain test run leaves it out (its name is no *Test).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Arranque {
    private val compose = createEmptyComposeRule()
    @get:Rule val reglas = conAnfitrion(compose)

    @Test fun arrancar() {
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
        // Walks the unmerged semantics tree level by level, collecting every node's Text;
        // ifEmpty(null) ends the sequence at the first level with no children.
        val textos = compose.onRoot(useUnmergedTree = true).fetchSemanticsNode().let { raiz ->
            generateSequence(listOf(raiz)) { nivel -> nivel.flatMap { it.children }.ifEmpty { null } }.flatten()
        }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }.toList()
        println("Pantalla inicial:\n" + textos.joinToString("\n") { "  $it" })
        // Drawing the host view needs NATIVE graphics mode to produce real pixels, and it must run
        // on the UI thread.
        val raiz = (compose.onRoot().fetchSemanticsNode().root as ViewRootForTest).view
        val imagen = Bitmap.createBitmap(raiz.width, raiz.height, Bitmap.Config.ARGB_8888)
        compose.runOnUiThread { raiz.draw(Canvas(imagen)) }
        // The path is relative to the working directory the test runs in.
        File("target/arranque.png").outputStream().use { imagen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Captura: target/arranque.png")
    }
}
