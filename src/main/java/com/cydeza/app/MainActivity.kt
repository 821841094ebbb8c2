package com.cydeza.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.cydeza.app.data.AuthRepository
import com.cydeza.app.navigation.AngelaNavHost
import com.cydeza.app.notificaciones.Notificaciones
import com.cydeza.app.notificaciones.PendientesWorker
import com.cydeza.app.ui.actualizacion.AvisoActualizacion
import com.cydeza.app.ui.theme.AngelaTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Activity principal de la app (Activity única con Compose). Según si hay sesión
 * activa programa el recordatorio en segundo plano y delega la navegación a
 * [AngelaNavHost]. Anota `@AndroidEntryPoint` para que Hilt pueda inyectarle el
 * repositorio de autenticación.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject lateinit var authRepository: AuthRepository
    @Inject lateinit var pendientesScheduler: PendientesWorker.Programador

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Asegura los canales de notificación al arrancar.
        Notificaciones.crearCanales(this)
        val logueado = authRepository.estaLogueado
        // Admin is checked only after the login check, so a stale admin flag with no session never
        // counts as admin.
        val esAdmin = logueado && authRepository.esAdmin
        // El recordatorio de turnos pendientes es para el admin y para el coiffeur con
        // "Marcar turno completado"; a quien no lo necesita no se le programa.
        if (esAdmin || logueado && authRepository.puede("marcar_turno_completado")) {
            // The same rule is applied in login(), so the reminder is scheduled again on every
            // launch and not only right after signing in.
            pendientesScheduler.programar()
        }
        setContent {
            AngelaTheme(darkTheme = false) {
                // Both flags are read once in onCreate; the graph does not react to a later login
                // or logout until it is rebuilt.
                AngelaNavHost(logueado, esAdmin)
                AvisoActualizacion()
            }
        }
    }
}
