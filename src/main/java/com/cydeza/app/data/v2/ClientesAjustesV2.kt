/*
 * Serializable setting with one flag, controlarNuevos, false by default.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ClientesAjustesV2(
    val controlarNuevos: Boolean = false,
)
