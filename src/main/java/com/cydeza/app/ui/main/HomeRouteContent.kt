/*
 * Supplies HomeScreen with its callbacks: onLogout passes straight through, while the
 * conversation, angela and agenda actions navigate through the shared controller.
 */
package com.cydeza.app.ui.main

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import com.cydeza.app.ui.home.HomeScreen

@Composable
internal fun HomeRouteContent(
    onLogout: () -> Unit,
    navController: NavHostController,
) {
    val onAbrirConversacion: (Int) -> Unit = { abrirCliente(navController, it) }
    val onAngelaClick: () -> Unit = {
        navController.navigate("angela") { launchSingleTop = true }
    }
    // Agenda uses the bottom-bar tab options: it pops to the start destination while saving state,
    // then restores agenda's saved stack, so its screen comes back as it was left.
    val onAgendaClick: () -> Unit = {
        navController.navigate("agenda") {
            launchSingleTop = true
            restoreState = true
            popUpTo(navController.graph.findStartDestination().id) { saveState = true }
        }
    }
    HomeScreen(onLogout, onAbrirConversacion, onAngelaClick, onAgendaClick)
}
