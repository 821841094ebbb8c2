/*
 * Renders HistorialScreen as a destination and passes each value it reports for a chosen
 * conversation to abrirCliente, along with the controller.
 */
package com.cydeza.app.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.cydeza.app.ui.historial.HistorialScreen

class HistorialRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Only the open-conversation callback is supplied here; unlike PersonaHistorialRoute, no
        // onVolver argument is given.
        HistorialScreen(onAbrirConversacion = { abrirCliente(navController, it) })
    }
}
