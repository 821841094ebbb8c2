package com.cydeza.app.data

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import retrofit2.Response

/**
 * Extrae un mensaje legible de una respuesta de error de la API. Toma el texto
 * de "mensaje" (o, si falta, de "detail") y hasta tres textos distintos del
 * objeto "campos", y los une con saltos de línea. Devuelve null si no hay
 * cuerpo o si no se puede leer.
 */
val detalleError: Response<*>.() -> String? = { runCatching {
    // A missing error body gives null straight away; a body that is not JSON or not an object
    // throws, and runCatching turns that into null.
    val cuerpo = errorBody()?.string() ?: return@runCatching null
    val objeto = json.parseToJsonElement(cuerpo).jsonObject
    // A non-object "campos" counts as no field texts. Field order is kept, repeats are dropped and
    // only the first three are used.
    val campos = (objeto["campos"] as? JsonObject)
        ?.values
        ?.mapNotNull { it.jsonPrimitive.contentOrNull }
        .orEmpty()
        .distinct()
        .take(3)
    val mensaje = objeto["mensaje"]?.jsonPrimitive?.contentOrNull
        ?: objeto["detail"]?.jsonPrimitive?.contentOrNull

    when {
        // The message goes first only when it does not repeat one of the field texts, so the same
        // line never shows twice.
        campos.isNotEmpty() && mensaje != null && mensaje !in campos ->
            (listOf(mensaje) + campos).joinToString(SALTO)
        campos.isNotEmpty() -> campos.joinToString(SALTO)
        else -> mensaje
    }
}.getOrNull() }

private const val SALTO = "\n"

private val json = Json { ignoreUnknownKeys = true }
