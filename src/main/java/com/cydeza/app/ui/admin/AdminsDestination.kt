/*
 * Hosts the admins screen inside a navigation destination and wires up its logout action.
 */
package com.cydeza.app.ui.admin

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

@Composable
fun AnimatedContentScope.AdminsDestination(
    backStackEntry: NavBackStackEntry,
    pendientesVm: AdminViewModel,
    onLogout: () -> Unit
) {
    AdminsScreen(
        onLogout = {
            pendientesVm.logout()
            onLogout()
        }
    )
}
