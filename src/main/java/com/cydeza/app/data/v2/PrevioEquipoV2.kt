/*
 * Serializable setting that decodes as inactive with horasAntes of 2 when its fields are absent.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class PrevioEquipoV2(
    val activo: Boolean = false,
    val horasAntes: Int = 2,
)
