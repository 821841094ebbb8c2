/*
 * Connects FichaScreen to navigation: back pops the back stack, and opening a conversation
 * forwards the received Int, with the controller, to abrirCliente.
 */
package com.cydeza.app.ui.main

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.cydeza.app.ui.historial.FichaScreen

@Composable
internal fun FichaRouteContent(
    navController: NavHostController,
) {
    val onBack: () -> Unit = { navController.popBackStack() }
    val onAbrirConversacion: (Int) -> Unit = { abrirCliente(navController, it) }
    FichaScreen(onBack, onAbrirConversacion)
}
