/*
 * Serializable team notice settings where every property has a default, so decoding fills in any
 * absent keys and AvisosEquipoV2() builds a valid instance.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class AvisosEquipoV2(
    val activo: Boolean = false,
    val copiaNumero: String = "",
    val alInstante: Boolean = true,
    val resumen: ResumenEquipoV2 = ResumenEquipoV2(),
    val previo: PrevioEquipoV2 = PrevioEquipoV2()
)
