/*
 * Serializable review summary whose counts default to 0, items to an empty list and resumen to
 * empty text, so even an empty JSON object decodes.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class RevisionV2(
    val charlasConProblema: Int = 0,
    val totalCharlas: Int = 0,
    val items: List<RevisionItemV2> = emptyList(),
    val resumen: String = "",
)
