/*
 * Hosts the alerts screen as a navigation destination; its back action pops the top back stack
 * entry and returns to the previous screen.
 */
package com.cydeza.app.ui.admin

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

@Composable
fun AnimatedContentScope.AlertasDestination(
    backStackEntry: NavBackStackEntry,
    navController: NavHostController
) {
    AlertasScreen(onVolver = { navController.popBackStack() })
}
