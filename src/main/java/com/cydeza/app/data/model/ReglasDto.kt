package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

/** Regras de comportamento. Todos os campos têm default. */
@Serializable
data class ReglasDto(
    val pedir_sena: Boolean = false,
    val no_dar_precios: Boolean = false,
    val derivar_humano: Boolean = false,
    val temas_prohibidos: String = "",
    val precios_visibles: List<Int> = emptyList(),
    val modo_borrador: Boolean = false,
)
