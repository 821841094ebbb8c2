/*
 * Serializable `siempre`, `rangos` and `recordatorios` settings; absent fields decode to false,
 * empty and true.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class SilencioV2(
    val siempre: Boolean = false,
    val rangos: List<FranjaV2> = emptyList(),
    val recordatorios: Boolean = true,
)
