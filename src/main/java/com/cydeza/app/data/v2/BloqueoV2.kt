/*
 * Serializable record of one block from desde to hasta; motivo defaults to null when absent.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class BloqueoV2(
    val id: Int,
    val desde: String,
    val hasta: String,
    val motivo: String? = null
)
