package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** Petición de prueba v2: un mensaje y su historial previo. */
@Serializable
data class ProbarV2(
    val mensaje: String,
    val historial: List<JsonObject> = emptyList(),
)
