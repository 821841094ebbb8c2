package com.cydeza.app.data.network

import com.cydeza.app.data.model.ReprogramarRequest
import com.cydeza.app.data.model.SlotDto
import com.cydeza.app.data.model.TurnoDto
import com.cydeza.app.data.model.TurnoNuevoRequest
import com.cydeza.app.data.v2.AgregarServicioV2
import com.cydeza.app.data.v2.ApiV2
import com.cydeza.app.data.v2.ClienteEntradaV2
import com.cydeza.app.data.v2.InicioV2
import com.cydeza.app.data.v2.ItemServicioV2
import com.cydeza.app.data.v2.MoverServicioV2
import com.cydeza.app.data.v2.MoverV2
import com.cydeza.app.data.v2.ReservaV2
import com.cydeza.app.data.v2.ServicioV2
import com.cydeza.app.data.v2.ZONA_POR_DEFECTO
import com.cydeza.app.data.v2.aApp
import com.cydeza.app.data.v2.digitos
import com.cydeza.app.data.v2.errorDe
import com.cydeza.app.data.v2.errorPropio
import com.cydeza.app.data.v2.telefonoONull
import com.cydeza.app.data.v2.TurnoCambiosV2
import com.cydeza.app.data.v2.TurnoServiciosV2

import java.time.LocalDate

import retrofit2.Response

/**
 * Days used as the rescheduling window.
 */
private const val DIAS_REPROGRAMAR = 7

/**
 * Operaciones de turnos de la app sobre la API v2 ([ApiV2]).
 */
class TurnosApi(private val api: ApiV2) {

    /** La fecha de hoy en la zona por defecto. */
    private fun hoy(): String = LocalDate.now(ZONA_POR_DEFECTO).toString()

    /** Los datos de la pantalla de inicio. */
    suspend fun inicio(): Response<InicioV2> = api.inicio()

    /** Cambia el lugar y las notas de un turno. */
    suspend fun editarTurno(id: Int, lugar: String?, notas: String?): Response<TurnoDto> {
        val r = api.editarTurno(id, TurnoCambiosV2(lugar, notas))
        // A response without a body, such as an error code, is turned into the app error by
        // errorDe.
        return r.body()?.let { Response.success(r.code(), it.aApp()) } ?: r.errorDe()
    }

    /** Corrige nombre y teléfono de un cliente desde la app. */
    suspend fun editarCliente(id: Int, nombre: String, telefono: String): Response<Unit> {
        val r = api.editarCliente(id, ClienteEntradaV2(nombre.trim(), telefono.trim()))
        // Only the presence of a body matters; its content is discarded.
        return r.body()?.let { Response.success(r.code(), Unit) } ?: r.errorDe()
    }

    /** Avisa que el cliente no vino. */
    suspend fun ausente(id: Int): Boolean =
        runCatching { api.ausente(id).isSuccessful }.getOrDefault(false)

    /** Da por terminada una derivación desde la app. */
    suspend fun cerrarDerivacion(id: Int): Boolean =
        runCatching { api.cerrarDerivacion(id).isSuccessful }.getOrDefault(false)

    suspend fun listar(desde: String, hasta: String, lugar: String? = null): Response<List<TurnoDto>> {
        val r = api.turnos(desde, hasta, lugar = lugar)
        return r.body()?.map { it.aApp() }
            ?.let { Response.success(r.code(), it) }
            ?: r.errorDe()
    }

    /** Los servicios del negocio; vacío si la consulta falla. */
    suspend fun servicios(): List<ServicioV2> =
        runCatching { api.servicios(false).body() }.getOrNull() ?: emptyList()

    /** Los nombres de los profesionales; vacío si la consulta falla. */
    suspend fun profesionales(): List<String> =
        runCatching { api.profesionales().body()?.map { it.nombre } }.getOrNull() ?: emptyList()

    /**
     * Crea un turno: resuelve los servicios por nombre, busca o crea al cliente por
     * teléfono y hace la reserva.
     */
    suspend fun crear(datos: TurnoNuevoRequest): Response<TurnoDto> {
        // Servicios válidos de CADA negocio, no un catálogo fijo.
        val disponibles = api.servicios(false)
        val lista = disponibles.body() ?: return disponibles.errorDe()

        // The requested name is trimmed and compared ignoring case, the same rule used for extras
        // below.
        val nombrePedido = datos.servicio?.trim().orEmpty()
        // An empty or missing name takes the first service of the list, so the result depends on
        // the order the server sends.
        val servicio = if (nombrePedido.isNotEmpty()) {
            lista.firstOrNull { it.nombre.equals(nombrePedido, ignoreCase = true) }
        } else {
            lista.firstOrNull()
        }

        if (servicio == null) {
            return errorPropio(
                400,
                if (lista.isEmpty()) "Primero cargá tus servicios en Mi negocio."
                else "No existe el servicio \"$nombrePedido\". Tus servicios: ${lista.joinToString { it.nombre }}."
            )
        }

        // Servicios extra: cada nombre tiene que existir en la lista del negocio.
        val extras = datos.ademas.map { nombreExtra ->
            val match = lista.firstOrNull { it.nombre.equals(nombreExtra.trim(), ignoreCase = true) }
            // The return exits crear itself, not just the lambda, so one unknown extra aborts the
            // whole creation before any client is touched.
            match?.id ?: return errorPropio(
                400,
                "No existe el servicio \"$nombreExtra\"."
            )
        }

        // Cliente: se busca por los últimos 8 dígitos para no repetir cuentas, y si no
        // existe se crea.
        val digitos = datos.cliente_telefono.digitos()
        // Empty parts are dropped so a missing last name leaves no trailing space; if both are
        // empty the client is created without a name.
        val nombreCompleto = listOf(datos.cliente_nombre, datos.cliente_apellido)
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .joinToString(" ")

        // Only the last 8 digits are compared, so the same phone written with or without country
        // or area prefix maps to one client. Fewer than 8 digits skips the lookup and always
        // creates a new client.
        val existente = if (digitos.length >= 8) {
            // The search returns candidates; the suffix check on the digits of each phone narrows
            // the match.
            api.clientes(digitos.takeLast(8))
                .body()?.items
                ?.firstOrNull { it.telefono.digitos().endsWith(digitos.takeLast(8)) }
        } else {
            null
        }

        val clienteId = existente?.id ?: run {
            val nuevo = api.crearCliente(
                ClienteEntradaV2(
                    nombreCompleto.ifEmpty { null },
                    digitos.ifEmpty { null },
                    datos.cliente_dni?.trim()?.ifEmpty { null },
                    true,
                )
            )
            // If creating the client fails, no reservation is attempted and the creation error is
            // returned as is.
            nuevo.body()?.id ?: return nuevo.errorDe()
        }

        val turno = api.reservar(
            ReservaV2(
                clienteId = clienteId,
                servicioId = servicio.id,
                fecha = datos.fecha,
                hora = datos.hora,
                lugar = datos.lugar,
                serviciosExtra = extras.takeIf { it.isNotEmpty() },
            )
        )
        return turno.body()?.let { Response.success(turno.code(), it.turno.aApp()) } ?: turno.errorDe()
    }

    /** Marca el turno como completado. */
    suspend fun completar(id: Int): Response<TurnoDto> {
        val r = api.completar(id)
        return r.body()?.let { Response.success(r.code(), it.aApp()) } ?: r.errorDe()
    }

    /** Descarta el aviso pendiente de un cliente. */
    suspend fun descartarAviso(clienteId: Int): Boolean =
        runCatching { api.descartarAviso(clienteId).isSuccessful }.getOrDefault(false)

    /**
     * ¿El profesional quiere avisos de seña dentro de la app? Por defecto sí, también
     * si la consulta falla.
     */
    suspend fun avisoSenasEnApp(): Boolean =
        runCatching { api.configAtencion().body()?.sena?.avisoApp }.getOrNull() ?: true

    /** Las derivaciones abiertas que trae la pantalla de inicio, como (id, texto). */
    suspend fun derivacionesAbiertas(): List<Pair<Int, String>> {
        // Any failure, whether an exception or a missing body, gives an empty list.
        val atencion = runCatching { api.inicio().body()?.atencion }.getOrNull().orEmpty()
        return atencion.mapNotNull { it.derivacion }.map { d ->
            val quien = d.cliente?.nombre ?: d.cliente?.telefono.telefonoONull() ?: "Alguien"
            d.id to "$quien: ${d.motivo}"
        }
    }

    /** Turnos con seña pendiente. */
    suspend fun senasPendientes(): Response<List<TurnoDto>> {
        val r = api.senas()
        return r.body()?.map { it.aApp() }?.let { Response.success(r.code(), it) } ?: r.errorDe()
    }

    suspend fun confirmarSena(id: Int): Response<TurnoDto> {
        val r = api.confirmarSena(id)
        return r.body()?.let { Response.success(r.code(), it.aApp()) } ?: r.errorDe()
    }

    suspend fun senaNoLlego(id: Int): Response<TurnoDto> {
        val r = api.senaNoLlego(id)
        return r.body()?.let { Response.success(r.code(), it.aApp()) } ?: r.errorDe()
    }

    /** Confirma el turno sin seña. */
    suspend fun confirmarSinSena(id: Int): Response<TurnoDto> {
        val r = api.confirmarSinSena(id)
        return r.body()?.let { Response.success(r.code(), it.aApp()) } ?: r.errorDe()
    }

    /** Confirma un turno; false si la consulta falla. */
    suspend fun confirmarTurno(id: Int): Boolean =
        runCatching { api.confirmarTurno(id).isSuccessful }.getOrDefault(false)

    /** Avisa que el turno no se puede; false si la consulta falla. */
    suspend fun noSePuede(id: Int): Boolean =
        runCatching { api.noSePuede(id).isSuccessful }.getOrDefault(false)

    /** Turnos por confirmar, como (id, texto para mostrar). */
    suspend fun porConfirmar(): List<Pair<Int, String>> =
        runCatching {
            api.porConfirmar().body().orEmpty().map { t ->
                val quien = t.cliente.nombre ?: t.cliente.telefono.telefonoONull() ?: "Un cliente"
                // Assumes an ISO date "yyyy-MM-dd": for "2024-03-15" this shows "15/03". A shorter
                // string throws, and runCatching turns the whole list into empty.
                t.id to "$quien · ${t.servicio} ${t.fecha.substring(8)}/${t.fecha.substring(5, 7)} ${t.hora}"
            }
        }.getOrNull().orEmpty()

    suspend fun cancelar(id: Int): Response<TurnoDto> {
        val r = api.cancelar(id)
        return r.body()?.let { Response.success(r.code(), it.aApp()) } ?: r.errorDe()
    }

    /** Los horarios libres de los próximos 7 días para mover el turno. */
    suspend fun slotsDisponibles(
        id: Int,
        indice: Int? = null,
        lugar: String? = null,
    ): Response<List<SlotDto>> {
        val detalle = api.turno(id)
        val turno = detalle.body() ?: return detalle.errorDe()

        // Con `indice` se consulta un solo servicio del turno. Si el turno tiene varios
        // servicios de la lista, se consulta el primero con los demás como extra.
        val ids = turno.servicios.map { it.id }
        // A null inside the list would leave the backend without an id for that service, so the
        // extras form is used only when every service has one. With a single service, or any null
        // id, it falls back to the turn's own service id.
        val (servicioId, extras) = when {
            // An index out of range gives a null id, which ends in the 400 error below instead of
            // throwing.
            indice != null -> turno.servicios.getOrNull(indice)?.id to null
            ids.size > 1 && ids.all { it != null } -> ids.first() to ids.drop(1).joinToString(",")
            else -> turno.servicioId to null
        }
        if (servicioId == null) {
            return errorPropio(400, "Este turno no tiene un servicio de la lista: movelo desde la web.")
        }

        val hoy = LocalDate.now(ZONA_POR_DEFECTO)

        // Un pedido de disponibilidad por día, desde hoy.
        val slots = ((0 until DIAS_REPROGRAMAR).flatMap { dia ->
            val fecha = hoy.plusDays(dia.toLong()).toString()
            // Un lugar en blanco se manda como null; el propio turno se pasa solo
            // cuando se mueve entero.
            val disponible = api.disponibilidad(
                fecha,
                servicioId,
                extras,
                lugar?.takeIf { it.isNotBlank() },
                if (indice == null) id else null,
            ).body()
            // A failed or closed day adds no slots instead of failing the whole week, so an empty
            // list can mean errors as well as no free hours.
            if (disponible?.abierto == true) {
                (disponible.libresManana + disponible.libresTarde).map { hora ->
                    SlotDto(fecha, hora, "$fecha $hora")
                }
            } else {
                emptyList()
            }
        })
        // Always succeeds once the turn was read, even if every day's request failed.
        return Response.success(slots)
    }

    /**
     * Mueve el turno —o, con `indice`, uno de sus servicios junto con `lugar`— a la
     * fecha y hora del `slot`.
     */
    suspend fun reprogramar(
        id: Int,
        datos: ReprogramarRequest,
        indice: Int? = null,
        lugar: String = "",
    ): Response<TurnoDto> {
        // El slot trae fecha y hora juntas, separadas por un espacio.
        val partes = datos.slot.trim().split(" ")
        // A slot without a space leaves the hour empty, and an empty slot sends both empty; the
        // server decides how to answer.
        val fecha = partes.getOrElse(0) { "" }
        val hora = partes.getOrElse(1) { "" }

        // Without an index the whole turn moves and the place argument is ignored.
        if (indice == null) {
            val r = api.mover(id, MoverV2(fecha, hora))
            return r.body()?.let { Response.success(r.code(), it.aApp()) } ?: r.errorDe()
        }
        val r = api.moverServicioTurno(id, indice, MoverServicioV2(fecha, hora, lugar))
        return r.body()?.let { Response.success(r.code(), it.turno.aApp()) } ?: r.errorDe()
    }

    /** Guarda los servicios del turno, cada uno con su profesional. */
    suspend fun guardarServicios(id: Int, items: List<Pair<Int, String?>>): Response<TurnoDto> {
        val r = api.guardarServiciosTurno(
            id,
            TurnoServiciosV2(
                items.map { (servicioId, profesional) -> ItemServicioV2(servicioId, profesional) },
            ),
        )
        return r.body()?.let { Response.success(r.code(), it.aApp()) } ?: r.errorDe()
    }

    /** Suma un servicio al turno. */
    suspend fun agregarServicio(id: Int, servicioId: Int): Response<TurnoDto> {
        val r = api.agregarServicioTurno(id, AgregarServicioV2(servicioId))
        return r.body()?.let { Response.success(r.code(), it.aApp()) } ?: r.errorDe()
    }

    suspend fun cancelarServicio(id: Int, indice: Int): Response<TurnoDto> {
        val r = api.cancelarServicioTurno(id, indice)
        return r.body()?.let { Response.success(r.code(), it.aApp()) } ?: r.errorDe()
    }
}
