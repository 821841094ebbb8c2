/*
 * Renders EquipoScreen with one back callback that pops the current entry off the navigation back
 * stack.
 */
package com.cydeza.app.ui.main

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.cydeza.app.ui.menu.EquipoScreen

@Composable
internal fun EquipoRouteContent(
    navController: NavHostController,
) {
    val onBack: () -> Unit = { navController.popBackStack() }
    EquipoScreen(onBack)
}
