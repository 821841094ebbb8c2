package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Derivación con su tipo y motivo. */
@Serializable
data class DerivacionV2(
    val id: Int,
    val tipo: String = "otro",
    val motivo: String = "",
)
