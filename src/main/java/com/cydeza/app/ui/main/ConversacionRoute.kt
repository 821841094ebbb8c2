/*
 * Renders ConversacionScreen for a navigation destination, and its onVolver callback pops this
 * entry off the back stack.
 */
package com.cydeza.app.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.cydeza.app.ui.historial.ConversacionScreen

class ConversacionRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The lambda runs popBackStack on each press, so it pops whichever entry is on top at that
        // moment.
        ConversacionScreen(onVolver = { navController.popBackStack() })
    }
}
