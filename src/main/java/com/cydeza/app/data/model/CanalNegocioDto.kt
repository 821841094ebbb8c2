/*
 * Serializable channel; conectado and silencio default to null, so absence stays distinct from
 * false, and vinculable defaults to false.
 */
package com.cydeza.app.data.model

import com.cydeza.app.data.v2.SilencioV2
import kotlinx.serialization.Serializable

@Serializable
data class CanalNegocioDto(
    val id: Int,
    val tipo: String,
    val activo: Boolean,
    val conectado: Boolean? = null,
    val vinculable: Boolean = false,
    val silencio: SilencioV2? = null,
)
