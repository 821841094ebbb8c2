package com.cydeza.app.ui.admin

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

// ════════════════════════════════════════════════════════════════════════
//  NAV HOST
// ════════════════════════════════════════════════════════════════════════

@Composable
internal fun AdminHomeNavHost(
    nav: NavHostController,
    padding: PaddingValues,
    pendientesVm: AdminViewModel,
    onLogout: () -> Unit,
    onIrANegocio: () -> Unit,
) {
    // Every admin screen shares the one pendientesVm, so state loaded on one tab is still there
    // when another tab opens.
    NavHost(
        navController    = nav,
        startDestination = "pendientes",
        modifier         = Modifier.padding(padding),
    ) {
        composable("cuenta") {
            CuentaAngelaScreen(
                onBack = { nav.popBackStack() },
            )
        }
        // The start destination, so this entry sits at the bottom of the back stack.
        composable("pendientes") {
            PendientesScreen(
                viewModel  = pendientesVm,
                onLogout   = onLogout,
                onNavegarNegocio = { id ->
                    nav.navigate("negocio/$id")
                },
                onIrANegocio = onIrANegocio,
            )
        }
        composable("negocios") {
            NegociosScreen(
                viewModel  = pendientesVm,
                onLogout   = onLogout,
                onNavegarNegocio = { id -> nav.navigate("negocio/$id") },
            )
        }
        composable("admins") {
            AdminsScreen(viewModel = pendientesVm, onLogout = onLogout)
        }
        composable("auditoria") {
            AuditoriaScreen(viewModel = pendientesVm, onLogout = onLogout)
        }
        composable("revision") {
            RevisionScreen(
                viewModel        = pendientesVm,
                onLogout         = onLogout,
                onNavegarNegocio = { id -> nav.navigate("negocio/$id") },
            )
        }
        composable("alertas") {
            AlertasCampanaScreen(
                onBack = { nav.popBackStack() },
            )
        }
        composable("precios") {
            PreciosScreen(viewModel = pendientesVm, onLogout = onLogout)
        }
        composable(
            route     = "negocio/{negocioId}",
            arguments = listOf(navArgument("negocioId") { type = NavType.IntType }),
        ) { backStack ->
            val id = backStack.arguments?.getInt("negocioId") ?: return@composable
            DetalleNegocioScreen(
                negocioId      = id,
                viewModel      = pendientesVm,
                onVolver       = { nav.popBackStack() },
                onEditarNegocio = { negocioId ->
                    nav.navigate("negocio/$negocioId/editar")
                },
            )
        }
        composable(
            route     = "negocio/{negocioId}/editar",
            arguments = listOf(navArgument("negocioId") { type = NavType.IntType }),
        ) { backStack ->
            val id = backStack.arguments?.getInt("negocioId") ?: return@composable
            EditarNegocioScreen(
                negocioId    = id,
                onBack       = { nav.popBackStack() },
                onGuardado   = { nav.popBackStack() },
            )
        }
        // After creation this entry is popped first, so pressing back from the edit screen skips
        // the creation form and returns to whatever opened it.
        composable("negocio_nuevo") {
            NuevoNegocioScreen(
                onBack     = { nav.popBackStack() },
                onCreado   = { id ->
                    nav.popBackStack()
                    nav.navigate("negocio/$id/editar")
                },
            )
        }
    }
}
