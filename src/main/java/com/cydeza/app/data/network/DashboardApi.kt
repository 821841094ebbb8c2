package com.cydeza.app.data.network

import com.cydeza.app.data.model.ConteoDto
import com.cydeza.app.data.model.EstadoConfigDto
import com.cydeza.app.data.model.MetricasDto
import com.cydeza.app.data.v2.ApiV2
import com.cydeza.app.data.v2.errorDe
import com.cydeza.app.data.v2.aApp
import retrofit2.Response

class DashboardApi(private val api: ApiV2) {

    /**
     * Any period other than "mes" falls back to "semana", so the request only ever carries one of
     * those two values.
     */
    suspend fun metricas(periodo: String = "semana"): Response<MetricasDto> {
        val r = api.metricas(if (periodo == "mes") "mes" else "semana")
        // A missing body returns the error response as is, and channels are never requested.
        val d = r.body() ?: return errorDe(r)

        // Si la consulta de canales fallara, se asume que NO hay WhatsApp conectado.
        val hayWhatsapp = api.canales().body().orEmpty()
            .any { it.tipo == "whatsapp" && it.activo }

        // The result is rebuilt as a 200 success whatever status the metrics call returned.
        return Response.success(
            MetricasDto(
                periodo = d.periodo,
                etiquetaPeriodo = if (d.periodo == "mes") "este mes" else "esta semana",

                mensajes = d.mensajes,
                mensajesAngela = d.mensajesAngela,
                angela = d.angela,
                conversaciones = d.conversaciones,
                clientesNuevos = d.clientesNuevos,

                turnosConfirmados = d.turnos.confirmados,
                turnosPorAngela = d.turnos.porAngela,
                turnosAMano = d.turnos.aMano,
                turnosAusentes = d.turnos.ausentes,

                conversion = d.conversion,

                serviciosTop = d.serviciosTop.map { ConteoDto(it.nombre, it.total) },
                canales = d.canales.map { ConteoDto(it.nombre, it.total) },
                proximos = d.proximos.map { it.aApp() },

                negocioConfigurado = d.estadoConfig.configurado,
                estado = EstadoConfigDto(
                    diasConfigurados = d.estadoConfig.diasAbiertos > 0,
                    detallesDias = if (d.estadoConfig.diasAbiertos > 0)
                        "${d.estadoConfig.diasAbiertos} días" else "Sin configurar",
                    serviciosConfigurados = d.estadoConfig.servicios > 0,
                    detalleServicios = if (d.estadoConfig.servicios > 0) {
                        // Singular only for exactly one: 1 gives "1 servicio", 3 gives "3
                        // servicios".
                        val n = d.estadoConfig.servicios
                        "$n servicio${if (n == 1) "" else "s"}"
                    } else "Sin configurar",
                    whatsappConectado = hayWhatsapp,
                    recordatoriosActivos = d.estadoConfig.recordatorios
                )
            )
        )
    }
}
