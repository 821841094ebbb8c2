/*
 * Shows CanalesScreen as a navigation destination, giving it a back callback tied to the
 * constructor's controller.
 */
package com.cydeza.app.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.cydeza.app.ui.menu.CanalesScreen

class CanalesRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Popping the top entry sends the user back to the previous destination.
        CanalesScreen(onBack = { navController.popBackStack() })
    }
}
