/*
 * Serializable record pairing negocio and cliente strings with mensajes and registros lists, both
 * empty by default.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class RevisionCharlaV2(
    val negocio: String,
    val cliente: String,
    val mensajes: List<MensajeRevisionV2> = emptyList(),
    val registros: List<RegistroRevisionV2> = emptyList(),
)
