/*
 * Summary counts plus monthly appointments and income, decoded from serialized data.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails if any key is missing.
 */
@Serializable
data class ResumenGeneralDto(
    val total: Int,
    val activos: Int,
    val en_revision: Int,
    val turnos_mes: Int,
    val ingreso_mes: Int
)
