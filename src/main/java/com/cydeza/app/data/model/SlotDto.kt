/*
 * Serializable slot of fecha, hora and valor strings, all required.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SlotDto(
    val fecha: String,
    val hora: String,
    val valor: String,
)
