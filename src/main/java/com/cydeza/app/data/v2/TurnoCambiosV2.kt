/*
 * Serializable change set where lugar and notas are both optional and null by default.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class TurnoCambiosV2(
    val lugar: String? = null,
    val notas: String? = null,
)
