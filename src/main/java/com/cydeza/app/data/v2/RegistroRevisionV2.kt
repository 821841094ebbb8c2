/*
 * Serializable review entry with a required resultado; hora defaults to empty text and controles
 * to an empty list.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class RegistroRevisionV2(
    val hora: String = "",
    val resultado: String,
    val controles: List<String> = emptyList(),
)
