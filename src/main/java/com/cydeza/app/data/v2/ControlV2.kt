package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Quién atiende la charla en lugar de Angela. */
@Serializable
data class ControlV2(
    val nombre: String = "",
    val esVos: Boolean = false,
)
