/*
 * Serializable section input in which nombre, explicacion and posicion are all optional and null
 * by default.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class SeccionEntradaV2(
    val nombre: String? = null,
    val explicacion: String? = null,
    val posicion: Int? = null,
)
