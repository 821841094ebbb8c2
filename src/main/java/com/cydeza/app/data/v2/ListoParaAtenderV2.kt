package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Lo que falta (bloqueos) y lo que conviene revisar (avisos) antes de atender. */
@Serializable
data class ListoParaAtenderV2(
    val bloqueos: List<String> = emptyList(),
    val avisos: List<String> = emptyList(),
)
