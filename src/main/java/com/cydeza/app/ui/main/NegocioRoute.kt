/*
 * Presents NegocioScreen as a destination; its only wiring forwards the sub-screen routes it
 * requests to the controller.
 */
package com.cydeza.app.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.cydeza.app.ui.negocio.NegocioScreen

class NegocioRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        NegocioScreen(
                onNavegarSub = { navController.navigate(it) },
        )
    }
}
