/*
 * Serializable record holding a propio flag, nested RangoV2 lists and optional rotation fields.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/**
 * rotacion and rota have defaults, so decoded input may leave them out.
 */
@Serializable
data class HorarioProfesionalEntradaV2(
    val propio: Boolean,
    val dias: List<List<RangoV2>>,
    val rotacion: RotacionV2? = null,
    val rota: Boolean = false,
)
