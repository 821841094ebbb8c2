/*
 * Calls ApiV2's activity endpoint and rebuilds its body as the app's ActividadDto, copying stats
 * and days field by field. Each event's nested cliente is flattened into id_cliente and nombre,
 * and its turno into one timestamp string. Failed or empty responses are handed to errorDe
 * instead.
 */
package com.cydeza.app.data.network

import com.cydeza.app.data.model.ActividadDto
import com.cydeza.app.data.model.DiaActividadDto
import com.cydeza.app.data.model.EventoDto
import com.cydeza.app.data.model.StatsActividadDto
import com.cydeza.app.data.v2.ApiV2
import com.cydeza.app.data.v2.errorDe
import retrofit2.Response

class ActividadApi(private val api: ApiV2) {

    suspend fun actividad(rango: String, tipo: String): Response<ActividadDto> {
        val r = api.actividad(rango, tipo)
        val v = r.body()
        // A successful response with a null body is routed to errorDe too, so the mapping below
        // can read v without null checks.
        if (!r.isSuccessful || v == null) return r.errorDe()
        // Keeps the server's status code, not a fixed 200. Events without turno get a null
        // turno_inicio, and empty dias or eventos lists stay empty.
        return Response.success(r.code(), ActividadDto(
            stats = StatsActividadDto(
                mensajes = v.stats.mensajes,
                agendados = v.stats.agendados,
                cancelados = v.stats.cancelados,
                completados = v.stats.completados,
                ausentes = v.stats.ausentes,
            ),
            total = v.total,
            dias = v.dias.map { d ->
                DiaActividadDto(
                    fecha = d.fecha,
                    label = d.label,
                    eventos = d.eventos.map { e ->
                        EventoDto(
                            tipo = e.tipo,
                            hora = e.hora,
                            id_cliente = e.cliente.id,
                            nombre = e.cliente.nombre,
                            contenido = e.contenido,
                            servicio = e.servicio,
                            // Une fecha y hora del turno como "<fecha>T<hora>:00".
                            turno_inicio = e.turno?.let { "${it.fecha}T${it.hora}:00" },
                        )
                    },
                )
            },
        ))
    }
}
