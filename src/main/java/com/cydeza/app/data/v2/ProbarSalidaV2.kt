package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Respuesta de una prueba v2. */
@Serializable
data class ProbarSalidaV2(val respuesta: String)
