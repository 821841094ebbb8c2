/*
 * Serializable pair of lists: registros holds AuditoriaItemDto entries and acciones holds plain
 * strings.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AuditoriaDto(
    val registros: List<AuditoriaItemDto>,
    val acciones: List<String>
)
