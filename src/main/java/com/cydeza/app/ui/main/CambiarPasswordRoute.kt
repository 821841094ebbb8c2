/*
 * Wraps CambiarPasswordScreen as a navigation destination whose back action pops the controller's
 * back stack.
 */
package com.cydeza.app.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.cydeza.app.ui.menu.CambiarPasswordScreen

class CambiarPasswordRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Each back press removes the top entry, returning to the destination beneath it.
        CambiarPasswordScreen(onBack = { navController.popBackStack() })
    }
}
