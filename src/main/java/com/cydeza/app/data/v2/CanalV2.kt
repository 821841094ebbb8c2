package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Un canal del negocio; conectado es null cuando no aplica. */
@Serializable
data class CanalV2(
    val id: Int,
    val tipo: String,
    val activo: Boolean = false,
    val conectado: Boolean? = null,
    val vinculable: Boolean = false,
    val silencio: SilencioV2? = null,
)
