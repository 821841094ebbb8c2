/*
 * Builds the menu destination, passing the logout and admin callbacks straight through and turning
 * sub-screen requests into navigation on the controller.
 */
package com.cydeza.app.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.cydeza.app.ui.menu.MenuScreen

class MenuRoute(
        private val onLogout: () -> Unit,
        private val navController: NavHostController,
        private val onIrAAdmin: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        MenuScreen(
                onLogout = onLogout,
                onNavegarSub = { navController.navigate(it) },
                onIrAAdmin = onIrAAdmin,
        )
    }
}
