/*
 * Converts v2 API responses and values into the older shapes the app's screens use. Retrofit
 * responses pass through traducir or siSalioBien, and on failure fall back to errorDe, which
 * reuses the server's error or builds a 500 through errorPropio with a JSON {"mensaje"} body. The
 * other helpers map roles, permissions, states and origins to their old names, render a turn as a
 * TurnoDto, and reformat instants and phone numbers. Each helper that takes a zone falls back to
 * ZONA_POR_DEFECTO when ZoneId.of rejects the id.
 */
package com.cydeza.app.data.v2

import com.cydeza.app.data.model.ServicioTurnoDto
import com.cydeza.app.data.model.TurnoDto
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

// Conversión de respuestas v2 al ``formato viejo`` que manejan las pantallas de
// la app.

// Tipo de los cuerpos de error armados acá.
private val JSON = "application/json".toMediaType()

/**
 * Pasa la respuesta v2 por [f] si es un éxito con datos; si no, devuelve el
 * error (ver [errorDe]).
 */
internal fun <A, B> Response<A>.traducir(f: (A) -> B): Response<B> {
    val cuerpo = body()
    // A success with a null body is not passed to f. It goes to errorDe, which turns it into a 500
    // because the response itself succeeded.
    return if (isSuccessful && cuerpo != null) {
        Response.success(code(), f(cuerpo))
    } else {
        errorDe()
    }
}

/** Repite el error de otra respuesta; si esa salió bien, arma un 500 propio. */
internal fun <B> Response<*>.errorDe(): Response<B> {
    if (!isSuccessful) {
        // Keeps the original raw response, so status and headers carry over. An absent error body
        // is replaced by "{}" so callers still get JSON.
        val cuerpo = errorBody() ?: "{}".toResponseBody(JSON)
        return Response.error(cuerpo, raw())
    }
    // Reached only for a successful but unusable response, such as a 200 with no body coming from
    // traducir.
    return errorPropio<B>(500, "Respuesta inesperada del servidor.")
}

/** Arma un error propio con cuerpo ``{"mensaje": ...}``. */
internal fun <B> errorPropio(codigo: Int, mensaje: String): Response<B> {
    val json = buildJsonObject { put("mensaje", mensaje) }.toString()
    return Response.error(codigo, json.toResponseBody(JSON))
}

/**
 * Si la respuesta salió bien, devuelve un éxito con el valor de [f]; si no,
 * su error.
 */
internal fun <B> Response<*>.siSalioBien(f: () -> B): Response<B> {
    return if (isSuccessful) {
        // Response.success(f()) reports 200 whatever the original success code was, unlike
        // traducir, which keeps code().
        Response.success(f())
    } else {
        errorDe()
    }
}

/**
 * "administrador" and "recepcionista" both collapse to "gerente"; null or any unknown role becomes
 * "empleado".
 */
internal fun rolViejo(rol: String?): String {
    return when (rol) {
        "propietario" -> "dueno"
        "administrador", "recepcionista" -> "gerente"
        else -> "empleado"
    }
}

/**
 * This is not the inverse of rolViejo: "gerente" becomes "recepcionista", and everything else,
 * including "dueno", becomes "empleado".
 */
internal fun rolNuevo(rolApp: String): String = if (rolApp == "gerente") "recepcionista" else "empleado"

internal const val PERMISO_PLAN = "_plan"

internal val PERMISOS_DEL_PLAN = setOf("ver_metricas", "ver_equipo", "ver_miniweb")

/**
 * PERMISO_PLAN is always true, and both agenda flags come from "agenda.gestionar". ver_miniweb is
 * true when funciones is null or contains "miniweb". For example, permisos ["agenda.ver"] with no
 * funciones leaves only _plan and ver_miniweb true.
 */
internal fun permisosViejos(permisos: Collection<String>, funciones: List<String>? = null): Map<String, Boolean> {
    val p = permisos.toSet()
    val f = funciones
    return mapOf(
        PERMISO_PLAN to true,
        "ver_equipo" to ("equipo.ver" in p),
        "ver_miniweb" to (f == null || "miniweb" in f),
        "ver_historial_mensajes" to ("atencion.ver" in p),
        "ver_precios" to ("catalogo.ver" in p),
        "editar_configuracion_bot" to ("atencion.configurar" in p),
        "editar_precios" to ("catalogo.gestionar" in p),
        "agregar_turnos_manual" to ("agenda.gestionar" in p),
        "marcar_turno_completado" to ("agenda.gestionar" in p),
        "ver_clientes" to ("clientes.ver" in p),
        "ver_metricas" to ("reportes.ver" in p),
    )
}

internal fun TurnoV2.aApp(): TurnoDto {
    val t = this
    // Seconds are fixed at 00, so a hora of "10:30" gives "<fecha>T10:30:00".
    val fechaHora = "${t.fecha}T${t.hora}:00"
    // With several services, each one is written as "hora nombre", plus " con X" when its conQuien
    // gives a value, and they are joined with " · ", e.g. "10:00 Corte · 10:45 Color". Otherwise
    // the turn's own servicio and conQuien are used.
    val servicio = if (t.servicios.size > 1) {
        t.servicios.joinToString(" · ") { "${it.hora} ${it.nombre}" + (it.conQuien()?.let { q -> " con $q" } ?: "") }
    } else {
        t.servicio + (t.conQuien()?.let { " con $it" } ?: "")
    }
    // sena_comprobante only records whether comprobanteEn is present, not its value.
    return TurnoDto(
        id = t.id,
        fecha_hora = fechaHora,
        servicio = servicio,
        estado = t.estado,
        duracion_minutos = t.duracionMinutos,
        origen = origenViejo(t.origen),
        cliente_id = t.cliente.id,
        cliente_nombre = t.cliente.nombre,
        cliente_telefono = t.cliente.telefono,
        monto_sena = t.sena?.monto,
        sena_vence_en = t.sena?.venceEn,
        sena_comprobante = t.sena?.comprobanteEn != null,
        lugar = t.lugar,
        notas = t.notas,
        servicio_id = t.servicioId,
        servicios = t.servicios.map { ServicioTurnoDto(it.id, it.nombre, it.duracionMinutos, it.lugar, it.hora) },
    )
}

/**
 * Other states are capitalized, e.g. "confirmado" → "Confirmado"; an empty state stays empty.
 */
internal fun etiquetaEstado(estado: String): String = when {
    estado == "por_confirmar" -> "Por confirmar"
    estado == "pendiente_sena" -> "Esperando seña"
    estado.isNotEmpty() -> estado.replaceFirstChar { it.uppercase() }
    else -> estado
}

/**
 * Unknown origins pass through unchanged.
 */
internal fun origenViejo(origen: String): String = when (origen) {
    "angela" -> "ia"
    "app", "panel" -> "manual"
    else -> origen
}

/**
 * Returns midnight in the zone as ISO offset text, e.g. "…T00:00-03:00" for Buenos Aires.
 */
internal fun LocalDate.inicioDelDia(zona: String): String {
    val z = runCatching { ZoneId.of(zona) }.getOrDefault(ZONA_POR_DEFECTO)
    return atStartOfDay(z).toOffsetDateTime().toString()
}

internal fun fechaLocal(instante: String, zona: String): String {
    // A malformed instant throws, unlike in horaLocalIso.
    val momento = OffsetDateTime.parse(instante)
    val z = runCatching { ZoneId.of(zona) }.getOrDefault(ZONA_POR_DEFECTO)
    return momento.atZoneSameInstant(z).toLocalDate().toString()
}

/**
 * A null input gives "".
 */
internal fun String?.digitos(): String = orEmpty().filter { it.isDigit() }

/**
 * Lleva un número de Argentina a 549 + 10 dígitos (área y número, sin 0 ni 15);
 * null si no da 10 dígitos.
 */
private fun numeroWhatsappAr(telefono: String?): String? {
    var n = telefono.digitos()
    // "549" is tested before "54", because every "549" number also starts with "54".
    n = when {
        n.startsWith("549") -> n.drop(3)
        n.startsWith("54") -> n.drop(2)
        else -> n
    }.trimStart('0')
    // Example: "0351 15 512-3456" gives 351155123456 here. No "15" is found at index 2, but one is
    // at index 3, so the number becomes 3515123456 and the result is 5493515123456.
    if (n.length == 12) {
        for (p in listOf(2, 3, 4)) {
            if (n.substring(p, p + 2) == "15") {
                n = n.take(p) + n.drop(p + 2)
                break
            }
        }
    }
    return if (n.length == 10) "549$n" else null
}

/**
 * Teléfono para mostrar en la app: los de Argentina como área + número con
 * guion; los internacionales con el "+".
 */
internal fun telefonoLegible(telefono: String?): String {
    val crudo = telefono.orEmpty().trim()
    if (crudo.isEmpty()) return crudo
    val wa = numeroWhatsappAr(crudo)
    if (wa != null) {
        val resto = wa.drop(3)
        // Area 11 gets 2 digits and every other area gets 3, so 5493515123456 is shown as "351
        // 512-3456".
        val p = if (resto.startsWith("11")) 2 else 3
        val area = resto.take(p)
        val local = resto.drop(p)
        return "$area ${local.dropLast(4)}-${local.takeLast(4)}"
    }
    // A leading "00" is dropped, and 11–15 remaining digits are shown with "+". Anything else
    // returns the trimmed input as is.
    val extranjero = crudo.digitos().removePrefix("00")
    if (extranjero.length in 11..15) return "+$extranjero"
    return crudo
}

internal val ZONA_POR_DEFECTO: ZoneId = ZoneId.of("America/Argentina/Buenos_Aires")

/**
 * Null or blank input gives null instead of "".
 */
internal fun String?.telefonoONull(): String? = telefonoLegible(this).takeIf { it.isNotEmpty() }

/** Hora local del local (ISO offset → ``yyyy-MM-ddTHH:mm:ss``); null si falta o no se puede leer. */
internal fun horaLocalIso(instante: String?, zona: String = ZONA_POR_DEFECTO.id): String? {
    if (instante == null) return null
    // Any parse failure returns null instead of throwing; withNano(0) drops fractional seconds.
    return runCatching {
        val momento = OffsetDateTime.parse(instante)
        val z = runCatching { ZoneId.of(zona) }.getOrDefault(ZONA_POR_DEFECTO)
        momento.atZoneSameInstant(z).toLocalDateTime().withNano(0).toString()
    }.getOrNull()
}

/**
 * "prueba" maps to "activo" and "vencido" to "suspendido"; other states pass through.
 */
internal fun estadoViejo(estado: String): String = when (estado) {
    "prueba" -> "activo"
    "vencido" -> "suspendido"
    else -> estado
}

/**
 * Only "cliente" maps to "user"; every other sender becomes "assistant".
 */
internal fun rolMensaje(de: String): String = if (de == "cliente") "user" else "assistant"
