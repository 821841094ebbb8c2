/*
 * Serializable holder for one optional rol string, null when the field is absent.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class UsuarioNegocioV2(
    val rol: String? = null,
)
