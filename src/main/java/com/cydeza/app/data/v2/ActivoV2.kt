package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Prender o apagar (un canal, un módulo). */
@Serializable
data class ActivoV2(
    val activo: Boolean,
)
