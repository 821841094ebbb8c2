/*
 * Serializable section with required id and nombre, an optional explicacion and a servicios count
 * that defaults to 0.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class SeccionV2(
    val id: Int,
    val nombre: String,
    val explicacion: String? = null,
    val servicios: Int = 0,
)
