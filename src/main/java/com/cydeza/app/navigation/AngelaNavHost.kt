/*
 * Builds the app's four-screen navigation graph, picks the start route from login state, and wires
 * each screen's callbacks to route changes. Login leads to admin or main, registration is pushed
 * on top of login, and admin and main can switch to each other. Every move among login, main and
 * admin removes the screen being left from the back stack, so Back cannot return to it.
 */
package com.cydeza.app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.cydeza.app.ui.admin.AdminHomeScreen
import com.cydeza.app.ui.login.LoginScreen
import com.cydeza.app.ui.main.MainScreen
import com.cydeza.app.ui.registro.RegistroScreen

/**
 * App navigation host.
 *
 * The start destination is login for logged-out users, the admin home
 * for admins and main for everyone else.
 */
@Composable
fun AngelaNavHost(isLoggedIn: Boolean, isAdmin: Boolean) {
    val navController = rememberNavController()

    // Order matters: logged-out wins over the admin flag, so isLoggedIn=false with isAdmin=true
    // still starts at login.
    val startDestination = when {
        !isLoggedIn -> Rutas.LOGIN
        isAdmin     -> Rutas.ADMIN
        else        -> Rutas.MAIN
    }

    NavHost(
        navController = navController,
        startDestination = startDestination
    ) {
        composable(Rutas.LOGIN) {
            LoginScreen(
                onNavigateToMain = { isAdminUser ->
                    val target = if (isAdminUser) Rutas.ADMIN else Rutas.MAIN
                    navController.navigate(target) {
                        popUpTo(Rutas.LOGIN) { inclusive = true }
                    }
                },
                onNavigateToRegister = {
                    navController.navigate(Rutas.REGISTRO)
                }
            )
        }
        composable(Rutas.REGISTRO) {
            // Registro sits above login on the stack, so popping returns to login.
            RegistroScreen(
                onVolver = { navController.popBackStack() }
            )
        }
        composable(Rutas.MAIN) {
            MainScreen(
                onLogout = { navController.irAlLogin(Rutas.MAIN) },
                onNavigateHome = {
                    navController.navigate(Rutas.ADMIN) {
                        popUpTo(Rutas.MAIN) { inclusive = true }
                    }
                }
            )
        }
        composable(Rutas.ADMIN) {
            AdminHomeScreen(
                onLogout = { navController.irAlLogin(Rutas.ADMIN) },
                onIrANegocio = {
                    navController.navigate(Rutas.MAIN) {
                        popUpTo(Rutas.ADMIN) { inclusive = true }
                    }
                }
            )
        }
    }
}

/**
 * popUpRoute must be the calling screen's route, so it is cleared and Back from login cannot reach
 * a signed-in screen.
 */
private fun NavHostController.irAlLogin(popUpRoute: String) {
    navigate(Rutas.LOGIN) {
        popUpTo(popUpRoute) { inclusive = true }
    }
}
