/*
 * Hosts the review screen as a navigation destination, with logout going through the view model
 * and an alerts action opening a fixed route.
 */
package com.cydeza.app.ui.admin

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

@Composable
fun AnimatedContentScope.RevisionDestination(
    backStackEntry: NavBackStackEntry,
    pendientesVm: AdminViewModel,
    onLogout: () -> Unit,
    navController: NavHostController
) {
    RevisionScreen(
        onLogout = {
            pendientesVm.logout()
            onLogout()
        },
        onAlertas = { navController.navigate("alertas") }
    )
}
