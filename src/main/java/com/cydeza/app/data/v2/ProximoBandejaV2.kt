/*
 * Serializable entry with a required fecha and a hora that falls back to an empty string when
 * absent.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ProximoBandejaV2(
    val fecha: String,
    val hora: String = "",
)
