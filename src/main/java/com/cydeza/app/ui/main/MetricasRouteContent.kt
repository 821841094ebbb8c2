/*
 * Shows MetricasScreen with a back action that pops the top entry from the navigation controller's
 * back stack.
 */
package com.cydeza.app.ui.main

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.cydeza.app.ui.metricas.MetricasScreen

@Composable
internal fun MetricasRouteContent(
    navController: NavHostController,
) {
    val onBack: () -> Unit = { navController.popBackStack() }
    MetricasScreen(onBack)
}
