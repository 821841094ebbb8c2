/*
 * Maps the admin area's routes to their screens inside one navigation host that starts at
 * "pendientes" and pads content by the given insets. Tab routes hand the shared view model and
 * logout callback to destination wrappers. Detail, edit and create routes carry an integer
 * negocioId in the path and return by popping the back stack.
 */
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
    // The pendientes tab and every logout share the one pendientesVm; the other screens have
    // their own view models.
    NavHost(
        navController    = nav,
        startDestination = "pendientes",
        modifier         = Modifier.padding(padding),
    ) {
        // Logout calls the shared view model's logout before the caller's onLogout, so the view
        // model runs its logout before the admin area is left.
        composable("cuenta") {
            CuentaScreen(
                onCerrarSesion = {
                    pendientesVm.logout()
                    onLogout()
                },
                onIrANegocio = onIrANegocio,
                onBack = { nav.popBackStack() },
            )
        }
        composable("pendientes") {
            // Choosing a business pushes the detail route; for example, id 7 becomes "negocio/7".
            PendientesScreen(
                viewModel  = pendientesVm,
                onLogout   = onLogout,
                onNavegarNegocio = { id ->
                    nav.navigate("negocio/$id")
                },
            )
        }
        composable("negocios") {
            NegociosDestination(it, pendientesVm, onLogout, nav)
        }
        composable("admins") {
            AdminsDestination(it, pendientesVm, onLogout)
        }
        composable("auditoria") {
            AuditoriaDestination(it, pendientesVm, onLogout)
        }
        composable("revision") {
            RevisionDestination(it, pendientesVm, onLogout, nav)
        }
        composable("alertas") {
            // Alertas receives only the controller, with no view model or logout callback.
            AlertasDestination(it, nav)
        }
        // Solo se muestra como pestaña para el superadmin.
        composable("precios") {
            PreciosDestination(it, pendientesVm, onLogout)
        }
        // The argument is declared IntType so getInt can read it; if the arguments bundle is null,
        // the lambda returns early and nothing is drawn.
        composable(
            route     = "negocio/{negocioId}",
            arguments = listOf(navArgument("negocioId") { type = NavType.IntType }),
        ) { backStack ->
            val id = backStack.arguments?.getInt("negocioId") ?: return@composable
            DetalleNegocioScreen(
                negocioId      = id,
                onVolver       = { nav.popBackStack() },
                onEditarNegocio = { negocioId ->
                    nav.navigate("negocio/$negocioId/editar")
                },
            )
        }
        // Both back and a successful save pop this entry, returning to whichever screen pushed it.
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
        composable("negocio_nuevo") {
            // After creation, this entry is popped before navigating, so id 12 opens
            // "negocio/12/editar" and back from editing skips the empty form.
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
