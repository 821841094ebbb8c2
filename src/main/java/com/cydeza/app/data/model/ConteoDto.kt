/*
 * Serializable nombre with its total count, both required.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ConteoDto(
    val nombre: String,
    val total: Int,
)
