package com.cydeza.app.ui.admin

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.cydeza.app.Red
import com.cydeza.app.hasta
import com.cydeza.app.stubs.Estado

/** A Red logged in as a seed user (password "<user>-2024"). */
fun entrar(usuario: String = "root") = Red().also { it.entrar(usuario, "$usuario-2024") }

fun negocio(slug: String) = Estado.negocios.first { it.slug == slug }

/** Waits until [listo] holds (the admin screens' answers take longer). */
fun ComposeContentTestRule.esperar(listo: () -> Boolean) = hasta(20_000, listo)

/** Waits until [texto] shows, scrolling the screen's list to it. */
fun ComposeContentTestRule.ver(texto: String) = esperar {
    runCatching { onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(texto, substring = true)) }
    onAllNodesWithText(texto, substring = true).fetchSemanticsNodes().isNotEmpty()
}

/** Brings [texto] into view (lists and scrolling columns) and clicks it. */
fun ComposeContentTestRule.tocar(texto: String) {
    ver(texto)
    val nodo = onNodeWithText(texto)
    if (onAllNodes(hasText(texto) and hasAnyAncestor(hasScrollAction())).fetchSemanticsNodes().isNotEmpty()) nodo.performScrollTo()
    nodo.performClick()
}

/** Clicks [texto] inside the open dialog (the screen behind may show the same text). */
fun ComposeContentTestRule.tocarEnDialogo(texto: String) =
    onNode(hasText(texto) and hasAnyAncestor(isDialog())).performClick()

fun ComposeContentTestRule.escribir(campo: String, texto: String) = onNodeWithText(campo).performTextInput(texto)

fun ComposeContentTestRule.reemplazar(campo: String, texto: String) = onNodeWithText(campo).performTextReplacement(texto)
