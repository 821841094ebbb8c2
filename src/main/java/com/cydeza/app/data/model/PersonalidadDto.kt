package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

/**
 * Serializable, so any field absent from decoded input takes these defaults, including a
 * default-constructed ReglasDto.
 */
@Serializable
data class PersonalidadDto(
    val tono: String = "amigable",
    val longitud: String = "corta",
    val emojis: Boolean = false,
    val reglas: ReglasDto = ReglasDto()
)
