/*
 * Emits one NavigationBarItem per ItemNav, selecting each by matching its route against the
 * current destination's hierarchy. Clicks go through navigateTo, which keeps a saved back stack
 * for each tab.
 */
package com.cydeza.app.ui.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

@Composable
internal fun RowScope.NavBarItemsContent(
    items: List<ItemNav>,
    rutaActual: NavDestination?,
    navController: NavHostController,
) {
    for (element in items) {
        // An item is active when its route appears anywhere in the current destination's hierarchy
        var isActivo = false
        // With a null destination every item stays unselected.
        if (rutaActual != null) {
            // hierarchy yields the destination and then each parent graph, so a tab whose route
            // names a nested graph stays selected on its child screens.
            for (destination in rutaActual.hierarchy) {
                if (destination.route == element.ruta) {
                    isActivo = true
                    break
                }
            }
        }
        NavigationBarItem(
            selected = isActivo,
            onClick = { navigateTo(navController, element) },
            icon = { Icon(element.icon, contentDescription = element.label) },
            label = { Text(element.label) },
        )
    }
}

private fun navigateTo(navController: NavHostController, item: ItemNav) {
    navController.navigate(item.ruta) {
        launchSingleTop = true
        restoreState = true
        // Popping to the start destination with saveState keeps the stack at the start plus one
        // tab, and restoreState brings back that tab's saved stack. launchSingleTop avoids a
        // duplicate entry when the current tab is tapped again.
        popUpTo(navController.graph.findStartDestination().id) {
            saveState = true
        }
    }
}
