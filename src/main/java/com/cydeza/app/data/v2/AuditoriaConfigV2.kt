package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Qué registra la auditoría: apagada no registra nada; categorias null registra todas. */
@Serializable
data class AuditoriaConfigV2(
    val activada: Boolean = true,
    val categorias: List<String>? = null,
)
