/*
 * Posts grouped local notices on two channels, one for platform-admin notices and one for agenda
 * notices. crearCanales needs to run before notices are posted, since on Android 8 and later a
 * notice aimed at a channel that does not exist is not shown. Each public function fixes the
 * channel, id and title for one kind of notice and hands its list of lines to avisar, which builds
 * and posts the notification. The fixed ids keep the five kinds apart, both for replacement and
 * for their tap intents.
 */
package com.cydeza.app.notificaciones

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.cydeza.app.MainActivity
import com.cydeza.app.R

/**
 * Avisos locales: los del admin de plataforma y los de la agenda. Cada aviso
 * reemplaza al anterior de su tipo y al tocarlo abre la app (MainActivity).
 * Una lista vacía no avisa nada.
 */
object Notificaciones {

    /**
     * Channel ids are fixed strings, so crearCanales can run at every start; creating a channel
     * that already exists keeps the user's settings for it instead of resetting them.
     */
    private const val CANAL_ADMIN = "avisos_admin"
    private const val CANAL_AGENDA = "avisos_agenda"

    /**
     * One fixed id per kind of notice; posting again with the same id updates the shown notice,
     * and the id is also used as the PendingIntent request code.
     */
    private const val ID_WHATSAPP = 1
    private const val ID_REGISTROS = 2
    private const val ID_SENAS = 3
    private const val ID_CONFIRMAR = 4
    private const val ID_CHARLAS = 5

    /**
     * Registers both channels at default importance under user-visible Spanish names; the channel
     * ids above are what avisar refers to.
     */
    fun crearCanales(contexto: Context) {
        val manager = NotificationManagerCompat.from(contexto)
        manager.createNotificationChannel(
            NotificationChannel(CANAL_ADMIN, "Avisos de la plataforma", NotificationManager.IMPORTANCE_DEFAULT),
        )
        manager.createNotificationChannel(
            NotificationChannel(CANAL_AGENDA, "Avisos de la agenda", NotificationManager.IMPORTANCE_DEFAULT),
        )
    }

    /**
     * True only when POST_NOTIFICATIONS is granted, letting callers check before asking for the
     * permission or before relying on notices being shown.
     */
    fun permisoConcedido(contexto: Context): Boolean =
        ContextCompat.checkSelfPermission(contexto, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * Admin channel, one line per negocio in the list.
     */
    fun whatsappDesconectado(contexto: Context, negocios: List<String>) =
        avisar(contexto, CANAL_ADMIN, ID_WHATSAPP, "WhatsApp desconectado", negocios)

    fun nuevosRegistros(contexto: Context, negocios: List<String>) =
        avisar(contexto, CANAL_ADMIN, ID_REGISTROS, "Registros nuevos para revisar", negocios)

    /**
     * Agenda notices use the second channel, so the user can mute them separately from the admin
     * ones.
     */
    fun senasPendientes(contexto: Context, turnos: List<String>) =
        avisar(contexto, CANAL_AGENDA, ID_SENAS, "Señas pendientes", turnos)

    fun turnosPorConfirmar(contexto: Context, turnos: List<String>) =
        avisar(contexto, CANAL_AGENDA, ID_CONFIRMAR, "Turnos por confirmar", turnos)

    /**
     * Same agenda channel with its own id, so this notice does not replace the pending-deposit or
     * to-confirm ones.
     */
    fun charlasPasadas(contexto: Context, charlas: List<String>) =
        avisar(contexto, CANAL_AGENDA, ID_CHARLAS, "Charlas que Angela te pasó", charlas)

    /**
     * Turns lineas into one notification: the collapsed text joins them with commas and the
     * expanded BigTextStyle puts each on its own line. For example, lineas ["Turno 1", "Turno 2"]
     * shows "Turno 1, Turno 2" collapsed and two lines expanded.
     */
    private fun avisar(contexto: Context, canal: String, id: Int, titulo: String, lineas: List<String>) {
        // Returns before building anything, so an older notice with the same id is left as it was,
        // not cleared.
        if (lineas.isEmpty()) return
        // The notice id is the request code, so each kind keeps its own PendingIntent;
        // FLAG_IMMUTABLE declares that the intent is not changed later, a flag Android 12 and
        // later require.
        val abrir = PendingIntent.getActivity(
            contexto, id, Intent(contexto, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE,
        )
        // setAutoCancel dismisses the notice once it is tapped; the small icon is required or the
        // notification is rejected.
        val aviso = NotificationCompat.Builder(contexto, canal)
            .setSmallIcon(R.drawable.ic_notificacion)
            .setContentTitle(titulo)
            .setContentText(lineas.joinToString(", "))
            .setStyle(NotificationCompat.BigTextStyle().bigText(lineas.joinToString("\n")))
            .setContentIntent(abrir)
            .setAutoCancel(true)
            .build()
        // Without the notification permission the system drops the notice.
        NotificationManagerCompat.from(contexto).notify(id, aviso)
    }
}
