package com.cydeza.app.ui.admin

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FactCheck
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.HourglassTop
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.cydeza.app.notificaciones.Notificaciones
import com.cydeza.app.ui.components.LocalIrACuenta

/**
 * Each route here must match a composable route registered in AdminHomeNavHost, or tapping the
 * tab fails to navigate.
 */
private val tabsAdmin = listOf(
    TabAdmin("pendientes", "Pendiente", Icons.Filled.HourglassTop),
    TabAdmin("negocios", "Negocios", Icons.Filled.Storefront),
    TabAdmin("revision", "Revisión", Icons.Filled.FactCheck),
    TabAdmin("admins", "Admins", Icons.Filled.Group),
    TabAdmin("auditoria", "Auditoría", Icons.Filled.History)
)

/**
 * Raíz del panel de administración, con una barra inferior de pestañas.
 */
@Composable
fun AdminHomeScreen(onLogout: () -> Unit, onIrANegocio: () -> Unit = {}) {
    val nav = rememberNavController()
    // Observed as state so the bottom bar and tab selection recompose whenever the current route
    // changes.
    val backStackEntry by nav.currentBackStackEntryAsState()

    // Pide el permiso de notificaciones del sistema (Android 13 o superior).
    val contexto = LocalContext.current
    // The same AdminViewModel instance feeds the pending-count badge and is passed to the
    // "pendientes" screen, so both read one shared state.
    val adminVm: AdminViewModel = hiltViewModel()
    val adminUiState by adminVm.uiState.collectAsState()
    val pedirPermiso = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { /* aceptado o no, la app sigue funcionando igual */ }
    // Keyed on Unit, the permission check runs once when this screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        // POST_NOTIFICATIONS only exists as a runtime permission from Android 13, so older
        // versions skip the request entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !Notificaciones.permisoConcedido(contexto)
        ) {
            pedirPermiso.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    // La pestaña "Sitio" (ruta de precios) solo la ve el superadmin.
    val tabs = if (adminVm.esSuperadmin) tabsAdmin + TabAdmin("precios", "Sitio", Icons.Filled.Public)
    else tabsAdmin

    // La barra solo se muestra cuando la ruta actual es la de una pestaña; las demás
    // pantallas la esconden.
    val enPantallaPrincipal = tabs.any { it.ruta == backStackEntry?.destination?.route }

    Scaffold(
        bottomBar = {
            if (enPantallaPrincipal) {
                NavigationBar(containerColor = MaterialTheme.colorScheme.surface) {
                    tabs.forEach { tab ->
                        val seleccionada = backStackEntry?.destination?.route == tab.ruta
                        NavigationBarItem(
                            selected = seleccionada,
                            onClick = {
                                nav.navigate(tab.ruta) {
                                    // Popping back to the start destination with saveState keeps
                                    // each tab's back stack from piling up, so switching tabs
                                    // never stacks one tab on top of another.
                                    popUpTo(nav.graph.startDestinationId) { saveState = true }
                                    launchSingleTop = true
                                    // Together with launchSingleTop, reselecting a tab restores
                                    // its saved stack instead of creating a second copy of the
                                    // same destination.
                                    restoreState = true
                                }
                            },
                            icon = {
                                // Badge con la cantidad de pendientes, solo en la pestaña
                                // que corresponde.
                                val cantidad = if (tab.ruta == "pendientes") adminUiState.totalPendientes else 0
                                if (cantidad > 0) {
                                    // The badge only wraps the icon when the count is above zero,
                                    // so an empty queue shows a plain icon.
                                    BadgedBox(badge = {
                                        Badge { Text(cantidad.toString()) }
                                    }) { Icon(tab.icono, tab.label) }
                                } else {
                                    Icon(tab.icono, tab.label)
                                }
                            },
                            label = { Text(tab.label) }
                        )
                    }
                }
            }
        }
    ) { padding ->
        // Las pantallas hijas abren la cuenta navegando a la ruta "cuenta".
        CompositionLocalProvider(
            LocalIrACuenta provides { nav.navigate("cuenta") }
        ) {
            // The start destination must stay a tab route; otherwise the bar would be hidden on
            // launch and popUpTo would target a non-tab screen.
            AdminHomeNavHost(nav, padding, adminVm, onLogout, onIrANegocio)
        }
    }
}
