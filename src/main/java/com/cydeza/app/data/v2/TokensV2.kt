package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Par de tokens de v2. */
@Serializable
data class TokensV2(
    val acceso: String,
    val refresco: String,
    val expiraEn: Int = 900,
)
