/*
 * Shows WebScreen as a navigation destination whose back callback pops the current entry from the
 * controller's back stack.
 */
package com.cydeza.app.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.cydeza.app.ui.menu.WebScreen

class WebRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        WebScreen(
                onBack = { navController.popBackStack() },
        )
    }
}
