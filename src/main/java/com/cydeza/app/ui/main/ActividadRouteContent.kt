/*
 * Binds ActividadScreen to the navigation controller: back pops the back stack, and opening a
 * conversation passes the received Int to abrirCliente.
 */
package com.cydeza.app.ui.main

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.cydeza.app.ui.menu.ActividadScreen

@Composable
internal fun ActividadRouteContent(
    navController: NavHostController,
) {
    val onBack: () -> Unit = { navController.popBackStack() }
    val onAbrirConversacion: (Int) -> Unit = { abrirCliente(navController, it) }
    ActividadScreen(onBack, onAbrirConversacion)
}
