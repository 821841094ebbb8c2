package com.cydeza.app.ui.negocio

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cydeza.app.Red
import com.cydeza.app.conAnfitrion
import com.cydeza.app.di.NetworkModule
import com.cydeza.app.reglaCompose
import com.cydeza.app.stubs.Estado
import org.junit.Rule
import org.junit.runner.RunWith

/** The Angela panel as the owner of the seed's business opens it, and what a person does on it. */
@RunWith(AndroidJUnit4::class)
abstract class PanelAngela {
    val compose = reglaCompose()
    @get:Rule val reglas = conAnfitrion(compose)
    val rutas = mutableListOf<String>()
    lateinit var vm: NegocioViewModel
    /**
     * Looked up on every read, so it always reflects the current stub state.
     */
    val lia get() = Estado.negocios.first { it.slug == "peluqueria-lia" }

    fun abrir(seccion: String? = null) {
        // Signs in as the owner of the seed's business.
        val red = Red().apply { entrar("lia", "lia-2024") }
        vm = NegocioViewModel(NetworkModule.provideNegocioApi(red.api))
        val control = ControlNuevosViewModel(NetworkModule.provideHistorialApi(red.api), red.auth)
        compose.setContent { NegocioScreen({ rutas += it }, vm, control) }
        // Waits for the panel to load before any section is tapped.
        ver("Lo que sabe")
        seccion?.let { tocar(it) }
    }

    /** The i-th node that matches, once the list (the dialog's, when one is open) is scrolled to it. */
    fun nodo(m: SemanticsMatcher, i: Int = 0): SemanticsNodeInteraction {
        if (compose.onAllNodes(m).fetchSemanticsNodes().size <= i) {
            // Scrolls only when the node is not yet in the tree. The last scrollable container is
            // the dialog's when one is open. The call fails when there is no container or the node
            // is not in it, which is ignored.
            runCatching { compose.onAllNodes(hasScrollToIndexAction()).onLast().performScrollToNode(m) }
        }
        // performScrollTo fails for nodes outside a scroll container, so its failure is ignored.
        return compose.onAllNodes(m)[i].also { runCatching { it.performScrollTo() } }
    }

    /**
     * Waits until the condition holds. Each miss gives the stand-in's threads a little real time,
     * then runs what they posted back to the main thread.
     */
    fun esperar(condicion: () -> Boolean) = compose.waitUntil(15_000) {
        // waitForIdle alone does not wait for background threads, hence the short real sleep.
        condicion().also { if (!it) { Thread.sleep(50); compose.waitForIdle() } }
    }

    /** Waits until the text is on screen, scrolling to it. */
    fun ver(texto: String) = esperar {
        nodo(hasText(texto, substring = true))
        compose.onAllNodes(hasText(texto, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * The lock keeps the condition from reading Estado while the stub's threads change it.
     */
    fun hasta(condicion: () -> Boolean) = esperar { synchronized(Estado) { condicion() } }

    fun tocar(texto: String, i: Int = 0) = tocar(hasText(texto), i)

    fun tocar(m: SemanticsMatcher, i: Int = 0) {
        nodo(m, i).performSemanticsAction(SemanticsActions.OnClick)
        // Lets the click's recomposition finish before the next step.
        compose.waitForIdle()
    }

    /** The switch on the row of the i-th text texto. */
    fun interruptor(texto: String, i: Int = 0) {
        val fila = nodo(hasText(texto), i).fetchSemanticsNode()
        val arriba = fila.positionInRoot.y
        // Picks the toggle whose vertical middle lies within the text's row. For a row with top
        // 100 and height 48, the middle must fall in 100..148.
        tocar(isToggleable() and SemanticsMatcher("en la fila de $texto") { it.positionInRoot.y + it.size.height / 2 in arriba..arriba + fila.size.height })
    }

    /** The nearest boton below the text texto (the buttons of its row). */
    fun tocarBajo(texto: String, boton: String) {
        val y = nodo(hasText(texto)).fetchSemanticsNode().positionInRoot.y
        // The nearest match below the text. minBy throws when there is none.
        val id = compose.onAllNodes(hasText(boton)).fetchSemanticsNodes().filter { it.positionInRoot.y > y }.minBy { it.positionInRoot.y }.id
        tocar(SemanticsMatcher("$boton bajo $texto") { it.id == id })
    }

    /**
     * Replaces the field's whole content, so "" clears it.
     */
    fun escribir(campo: String, texto: String, i: Int = 0) = nodo(hasText(campo), i).performTextReplacement(texto)
}
