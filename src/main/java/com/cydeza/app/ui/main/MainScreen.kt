/*
 * Sets up the signed-in business app: a Scaffold whose bottom bar lists the main sections and
 * whose body is a NavHost holding every screen reachable from them. The tab list is rebuilt on
 * each recomposition from HomeViewModel's permission flags, and the bar marks its selection
 * against the current back stack entry. Destinations hand the same NavHostController to their
 * route helpers, so moves between screens, including abrirCliente, go through that one controller.
 */
package com.cydeza.app.ui.main

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Chat
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.Menu
import androidx.compose.material.icons.rounded.SmartToy
import androidx.compose.material.icons.rounded.Today
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.cydeza.app.ui.agenda.AgendaScreen
import com.cydeza.app.ui.historial.MODO_PERSONAS
import com.cydeza.app.ui.home.HomeViewModel

/** Abre la conversación de un cliente. */
internal fun abrirCliente(navController: NavHostController, id: Int) {
    // The id goes straight into the path, so id 42 navigates to historial/42.
    navController.navigate("historial/$id")
}

/**
 * App principal del negocio: barra inferior con las cinco secciones y el grafo de sus pantallas.
 * La pestaña de conversaciones se oculta a quien no tiene el permiso de verlas.
 */
@Composable
fun MainScreen(
    onLogout: () -> Unit,
    onNavigateHome: () -> Unit,
    home: HomeViewModel = hiltViewModel(),
) {
    val navController = rememberNavController()
    // Only the permission flags of HomeViewModel's state are used here.
    val permisos by home.uiState.collectAsState()
    // listOfNotNull drops the Conversaciones entry when puedeVerHistorial is false, so the bar
    // shows four tabs instead of five.
    val items = listOfNotNull(
        ItemNav(Secciones.HOY, "Hoy", Icons.Rounded.Today),
        ItemNav(Secciones.ANGELA, "Angela", Icons.Rounded.SmartToy),
        ItemNav(Secciones.AGENDA, "Agenda", Icons.Rounded.CalendarMonth),
        if (permisos.puedeVerHistorial) ItemNav(Secciones.HISTORIAL, "Conversaciones", Icons.AutoMirrored.Rounded.Chat) else null,
        ItemNav(Secciones.MENU, "Menú", Icons.Rounded.Menu),
    )
    // The entry is observed as state so the bar recomposes and moves its selection whenever
    // navigation changes the top entry.
    val entrada by navController.currentBackStackEntryAsState()

    Scaffold(
        bottomBar = {
            NavigationBar { NavBarItemsContent(items, entrada?.destination, navController) }
        },
    ) { padding ->
        NavHost(navController, startDestination = Secciones.HOY, modifier = Modifier.padding(padding)) {
            composable(Secciones.HOY) { HomeRouteContent(onLogout, navController) }
            // These route helpers return a composable lambda, which is invoked at once with the
            // destination's AnimatedContentScope receiver and its NavBackStackEntry.
            composable(Secciones.ANGELA) { NegocioRoute(navController)(this, it) }
            composable(Secciones.AGENDA) { AgendaScreen() }
            composable(Secciones.HISTORIAL) { HistorialRoute(navController)(this, it) }
            // clienteId is declared as an Int argument, so the destination reads it as a number.
            composable(Secciones.CONVERSACION, listOf(navArgument("clienteId") { type = NavType.IntType })) {
                ConversacionRoute(navController)(this, it)
            }
            composable(Secciones.MENU) { MenuRoute(onLogout, navController, onNavigateHome)(this, it) }
            // These routes have no tab of their own and are reached only by navigating from other
            // screens.
            composable("canales") { CanalesRoute(navController)(this, it) }
            composable("web") { WebRoute(navController)(this, it) }
            composable("equipo") { EquipoRouteContent(navController) }
            composable("metricas") { MetricasRouteContent(navController) }
            composable("actividad") { ActividadRouteContent(navController) }
            composable("cambiar_password") { CambiarPasswordRoute(navController)(this, it) }
            // modo falls back to MODO_PERSONAS whenever the navigation does not supply it.
            composable("personas", listOf(navArgument("modo") { defaultValue = MODO_PERSONAS })) {
                PersonaHistorialRoute(navController)(this, it)
            }
            // The id in persona/{id} is typed as Int, like clienteId above.
            composable("persona/{id}", listOf(navArgument("id") { type = NavType.IntType })) {
                FichaRouteContent(navController)
            }
        }
    }
}
