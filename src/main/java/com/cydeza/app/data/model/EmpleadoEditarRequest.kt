/*
 * Serializable body with one required field, a rol string.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class EmpleadoEditarRequest(
    val rol: String,
)
