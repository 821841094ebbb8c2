package com.cydeza.app.data.network

import com.cydeza.app.data.model.BloqueoCreadoDto
import com.cydeza.app.data.model.BloqueoDto
import com.cydeza.app.data.model.BloqueoRequest
import com.cydeza.app.data.model.TurnoDto
import com.cydeza.app.data.v2.ApiV2
import com.cydeza.app.data.v2.BloqueoEntradaV2
import com.cydeza.app.data.v2.aApp
import com.cydeza.app.data.v2.errorDe
import com.cydeza.app.data.v2.inicioDelDia
import java.time.LocalDate
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Agenda y bloqueos del negocio activo. La app trabaja con fechas
 * calendario; el v2, con instantes al inicio del día en la zona del negocio
 * y fin EXCLUSIVO. El conteo de turnos afectados de un bloqueo sale del
 * chequeo de conflictos del rango.
 */
class AgendaApi(private val api: ApiV2, private val zona: ZonaNegocio) {

    suspend fun bloqueos(): Response<List<BloqueoDto>> {
        val tz = zona.zona()
        val res = api.bloqueos()
        val lista = res.body()
        return if (res.isSuccessful && lista != null) {
            // The zone is read before the call and passed to each item so v2 instants turn back
            // into calendar days of the business.
            Response.success(res.code(), lista.map { it.aApp(tz) })
        } else res.errorDe()
    }

    /**
     * Turnos que chocan con el rango. Recibe los días calendario del pedido,
     * inclusivos en ambos bordes.
     */
    suspend fun conflictos(desde: String, hasta: String): Response<List<TurnoDto>> {
        val tz = zona.zona()
        val inicio = LocalDate.parse(desde).inicioDelDia(tz)
        // The request's end day is inclusive, so the exclusive end sent to v2 is the start of the
        // following day; e.g. hasta "2024-05-10" becomes the instant at 00:00 on the 11th in the
        // business zone.
        val finExcl = LocalDate.parse(hasta).plusDays(1).inicioDelDia(tz)
        val res = api.conflictos(inicio, finExcl)
        val lista = res.body()
        return if (res.isSuccessful && lista != null) {
            Response.success(res.code(), lista.map { it.aApp() })
        } else res.errorDe()
    }

    /**
     * Crea el bloqueo. Los turnos afectados del resultado son los conflictos
     * detectados en el rango antes de mandarlo.
     */
    suspend fun crearBloqueo(datos: BloqueoRequest): Response<BloqueoCreadoDto> {
        val tz = zona.zona()
        val desde = LocalDate.parse(datos.fecha_inicio).inicioDelDia(tz)
        // Same inclusive-to-exclusive conversion as in conflictos, so the blocked range and the
        // counted conflicts cover the same days.
        val hasta = LocalDate.parse(datos.fecha_fin).plusDays(1).inicioDelDia(tz)
        // The affected count comes from a separate conflicts call made before creating; a failed
        // or empty response counts as 0 and does not stop the creation.
        val afectados = api.conflictos(desde, hasta).body()?.size ?: 0
        val cuerpo = BloqueoEntradaV2(
            desde = desde, hasta = hasta,
            motivo = datos.motivo.trim().ifEmpty { null },
        )
        val res = api.crearBloqueo(cuerpo)
        val creado = res.body()
        return if (res.isSuccessful && creado != null) {
            Response.success(res.code(), BloqueoCreadoDto(creado.aApp(tz), afectados))
        } else res.errorDe()
    }

    /**
     * Passes the v2 response through unchanged, without the error conversion the other methods
     * apply.
     */
    suspend fun eliminarBloqueo(id: Int): Response<Unit> = api.borrarBloqueo(id)

    suspend fun pdf(fecha: String, lugar: String? = null): Response<ResponseBody> =
        api.pdf(fecha, lugar)
}
