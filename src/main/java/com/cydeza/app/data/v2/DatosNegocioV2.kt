/*
 * Serializable business data: nombre is required; telefono, direccion, descripcion, aliasPago and
 * titularPago default to null.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class DatosNegocioV2(
    val nombre: String,
    val telefono: String? = null,
    val direccion: String? = null,
    val descripcion: String? = null,
    val aliasPago: String? = null,
    val titularPago: String? = null,
)
