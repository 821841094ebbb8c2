/*
 * Serializable record whose defaults fill any field absent from decoded input.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ResumenEquipoV2(
    val activo: Boolean = true,
    val cuando: String = "cierre",
    val hora: String = "20:00"
)
