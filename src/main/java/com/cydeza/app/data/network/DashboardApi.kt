/*
 * Builds the dashboard metrics the app shows from two ApiV2 calls: first the period metrics, then
 * the channel list. The backend's fields are copied onto MetricasDto's flat snake_case names. The
 * setup-status block is derived rather than copied: each count above zero becomes an ok flag plus
 * a label, and whatsapp_ok comes only from the channel list.
 */
package com.cydeza.app.data.network

import com.cydeza.app.data.model.ConteoDto
import com.cydeza.app.data.model.EstadoConfigDto
import com.cydeza.app.data.model.MetricasDto
import com.cydeza.app.data.v2.ApiV2
import com.cydeza.app.data.v2.errorDe
import com.cydeza.app.data.v2.aApp
import retrofit2.Response

class DashboardApi(private val api: ApiV2) {

    suspend fun metricas(periodo: String = "semana"): Response<MetricasDto> {
        // Any value other than "mes" is sent as "semana", so "año" or "" both request the weekly
        // figures.
        val r = api.metricas(if (periodo == "mes") "mes" else "semana")
        // If the metrics call fails, its error is returned through errorDe and the channel call is
        // never made.
        val d = r.body() ?: return r.errorDe()

        // Si la consulta de canales fallara, se asume que NO hay WhatsApp conectado.
        val hayWhatsapp = api.canales().body().orEmpty()
            .any { it.tipo == "whatsapp" && it.activo }

        // label_periodo follows the period the backend returned in d.periodo, not the one
        // requested.
        return Response.success(
            MetricasDto(
                periodo = d.periodo,
                label_periodo = if (d.periodo == "mes") "este mes" else "esta semana",

                mensajes_periodo = d.mensajes,
                mensajes_angela = d.mensajesAngela,
                angela = d.angela,
                conversaciones_periodo = d.conversaciones,
                clientes_nuevos = d.clientesNuevos,

                turnos_confirmados = d.turnos.confirmados,
                turnos_ia = d.turnos.porAngela,
                turnos_manual = d.turnos.aMano,
                ausentes_periodo = d.turnos.ausentes,

                tasa_conversion = d.conversion,

                servicios_top = d.serviciosTop.map { ConteoDto(it.nombre, it.total) },
                canales = d.canales.map { ConteoDto(it.nombre, it.total) },
                turnos_proximos = d.proximos.map { it.aApp() },

                setup_completado = d.estadoConfig.configurado,
                estado_config = EstadoConfigDto(
                    horarios_ok = d.estadoConfig.diasAbiertos > 0,
                    horarios_label = if (d.estadoConfig.diasAbiertos > 0)
                        "${d.estadoConfig.diasAbiertos} días" else "Sin configurar",
                    servicios_ok = d.estadoConfig.servicios > 0,
                    servicios_label = if (d.estadoConfig.servicios > 0) {
                        // This builds a singular or plural label, so 1 gives "1 servicio" and 3
                        // gives "3 servicios"; zero never reaches here and shows "Sin configurar".
                        val n = d.estadoConfig.servicios
                        "$n servicio${if (n == 1) "" else "s"}"
                    } else "Sin configurar",
                    whatsapp_ok = hayWhatsapp,
                    recordatorios_ok = d.estadoConfig.recordatorios
                )
            )
        )
    }
}
