package com.cydeza.app.notificaciones

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.cydeza.app.data.TokenStore
import com.cydeza.app.data.network.AdminApi
import com.cydeza.app.data.network.TurnosApi
import com.cydeza.app.data.v2.telefonoONull
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Revisión periódica, cada 15 min y con internet. Al admin le avisa WhatsApp
 * desconectados y registros nuevos; a quien tiene el permiso de agenda, señas,
 * turnos por confirmar y derivaciones abiertas.
 *
 * Lo ya avisado se recuerda por id: si sale de la lista y vuelve, se re-avisa.
 */
class PendientesWorker(
    contexto: Context,
    params: WorkerParameters,
) : CoroutineWorker(contexto, params) {

    /**
     * Puntos de entrada de Hilt dentro de un Worker (no soporta inyección por constructor directa).
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Dependencias {
        fun adminApi(): AdminApi
        fun turnosApi(): TurnosApi
        fun tokenStore(): TokenStore
    }

    override suspend fun doWork(): Result {
        val dependencias = EntryPointAccessors.fromApplication(
            applicationContext, Dependencias::class.java,
        )
        val token = dependencias.tokenStore()
        // Returning success keeps the periodic work scheduled. It runs again after login without
        // being enqueued again.
        if (!token.estaLogueado) return Result.success()

        // Senas por permiso, no por ser admin.
        if (!token.esAdmin) {
            // A non-admin without PERMISO_AGENDA gets no checks at all.
            if (!token.puede(PERMISO_AGENDA)) return Result.success()
            return revisarSenas(dependencias.turnosApi(), token)
        }

        val pendientes = try {
            dependencias.adminApi().pendientes()
        } catch (e: Exception) {
            return Result.retry()
        }
        // An error response ends the run as success with no retry. Only an exception thrown by the
        // call triggers Result.retry().
        if (!pendientes.isSuccessful) return Result.success()

        // WhatsApp desconectado: pares (id, nombre); se recuerda el id.
        val waCaidos = dependencias.adminApi().whatsappDesconectados()
        val yaAvisados = token.alertasAvisadas
        val nuevosWa = waCaidos.filter { it.first !in yaAvisados }
        Notificaciones.whatsappDesconectado(applicationContext, nuevosWa.map { it.second })
        // Reemplazamos (no acumulamos): si un aliado se reconectó, al caer
        // de nuevo vuelve a avisar.
        token.alertasAvisadas = waCaidos.map { it.first }.toSet()

        // Registros nuevos del negocio
        val lista = pendientes.body().orEmpty()
        // ultimoPendienteVisto is a high-water mark. A new registro whose id is not above the
        // highest one already notified is never announced.
        val nuevos = lista.filter { it.estado == "en_revision" && it.id > token.ultimoPendienteVisto }
        if (nuevos.isNotEmpty()) {
            Notificaciones.nuevosRegistros(applicationContext, nuevos.map { it.nombre })
            // The mark advances only when something new was found, so an empty run leaves it
            // untouched.
            token.ultimoPendienteVisto = nuevos.maxOf { it.id }
        }

        return Result.success()
    }

    /** Señas + turnos por confirmar + derivaciones abiertas, con aviso único cada uno. */
    private suspend fun revisarSenas(turnosApi: TurnosApi, token: TokenStore): Result {
        val respuesta = try {
            turnosApi.senasPendientes()
        } catch (e: Exception) {
            return Result.retry()
        }
        // A null body ends the run as success, and senasAvisadas stays unchanged.
        val turnos = respuesta.body() ?: return Result.success()

        val yaAvisados = token.senasAvisadas
        val nuevosSenas = mutableListOf<String>()
        val conservar = mutableSetOf<String>()

        for (t in turnos) {
            val nombre = t.cliente_nombre ?: t.cliente_telefono.telefonoONull() ?: "Un cliente"
            val etiqueta = "$nombre" +
                " · ${t.servicio ?: "turno"} ${t.fecha_hora.replace("T", " ").take(16)}"
            val id = t.id.toString()

            conservar += id
            // Pendiente de señar: se avisa una vez.
            if (id !in yaAvisados) nuevosSenas += etiqueta

            // Comprobante de seña subido: aviso aparte, solo si el turno ya
            // se había avisado.
            if (t.sena_comprobante) {
                conservar += "$id:c"
                // The comprobante notice goes out only when the turno was already notified on an
                // earlier run. If it shows up with the comprobante on its first run, it gets only
                // the plain notice, and "$id:c" is kept so that notice never fires later.
                if ("$id:c" !in yaAvisados && id in yaAvisados) {
                    // Subió el comprobante mientras ya estaba avisado.
                    nuevosSenas += "$nombre mandó el comprobante"
                }
            }
        }

        // Turnos por confirmar, recordados con prefijo "p".
        val confirmados = turnosApi.porConfirmar()
        val nuevosConfirmados = mutableListOf<String>()
        for ((id, etiqueta) in confirmados) {
            // The "p" and "d" prefixes, along with the ":c" suffix, keep the three id spaces apart
            // inside one shared set.
            conservar += "p$id"
            if ("p$id" !in yaAvisados) nuevosConfirmados += etiqueta
        }

        // Derivaciones abiertas, recordadas con prefijo "d".
        val solicitudes = turnosApi.derivacionesAbiertas()
        val nuevosSolicitudes = mutableListOf<String>()
        for ((id, etiqueta) in solicitudes) {
            conservar += "d$id"
            if ("d$id" !in yaAvisados) nuevosSolicitudes += etiqueta
        }

        // Las notificaciones locales salen solo si el servidor indica avisar en la app.
        val avisarAca = turnosApi.avisoSenasEnApp()
        if (avisarAca) {
            Notificaciones.senasPendientes(applicationContext, nuevosSenas)
            Notificaciones.turnosPorConfirmar(applicationContext, nuevosConfirmados)
            Notificaciones.charlasPasadas(applicationContext, nuevosSolicitudes)
        }

        // Si ya salió de la lista, vuelve a poder avisar la próxima vez.
        token.senasAvisadas = conservar
        return Result.success()
    }

    @Singleton
    class Programador @Inject constructor(
        @ApplicationContext private val contexto: Context,
    ) {
        fun programar() {
            val pedido = PeriodicWorkRequestBuilder<PendientesWorker>(
                15, TimeUnit.MINUTES,
            ).setConstraints(
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build(),
            ).build()
            WorkManager.getInstance(contexto).enqueueUniquePeriodicWork(
                NOMBRE,
                ExistingPeriodicWorkPolicy.KEEP,
                pedido,
            )
        }

        fun cancelar() {
            // Cancellation uses the same unique name that programar enqueues under.
            WorkManager.getInstance(contexto).cancelUniqueWork(NOMBRE)
        }
    }

    companion object {
        const val NOMBRE = "pendientes_admin"

        /** Permiso que habilita la revisión de señas para quien no es admin. */
        const val PERMISO_AGENDA = "marcar_turno_completado"
    }
}
