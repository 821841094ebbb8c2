/*
 * Hosts the prices screen as a navigation destination and wires up its logout action.
 */
package com.cydeza.app.ui.admin

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

@Composable
fun AnimatedContentScope.PreciosDestination(
    backStackEntry: NavBackStackEntry,
    pendientesVm: AdminViewModel,
    onLogout: () -> Unit
) {
    PreciosScreen(
        onLogout = {
            pendientesVm.logout()
            onLogout()
        }
    )
}
