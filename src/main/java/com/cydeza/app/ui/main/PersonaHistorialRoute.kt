/*
 * Reuses HistorialScreen as a destination that sends a chosen conversation to a "persona/" route
 * and pops the stack on back.
 */
package com.cydeza.app.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.cydeza.app.ui.historial.HistorialScreen

class PersonaHistorialRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        HistorialScreen(
                onAbrirConversacion = { navController.navigate("persona/$it") },
                onVolver = { navController.popBackStack() },
        )
    }
}
