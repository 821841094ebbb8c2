/*
 * Hosts the businesses screen as a navigation destination and turns its logout, view and create
 * actions into view model and navigation calls.
 */
package com.cydeza.app.ui.admin

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

@Composable
fun AnimatedContentScope.NegociosDestination(
    backStackEntry: NavBackStackEntry,
    pendientesVm: AdminViewModel,
    onLogout: () -> Unit,
    navController: NavHostController
) {
    NegociosScreen(
        onLogout = {
            pendientesVm.logout()
            onLogout()
        },
        onVerNegocio = { id ->
            navController.navigate("negocio/$id")
        },
        onNuevo = {
            navController.navigate("negocio_nuevo")
        }
    )
}
