/*
 * Serializable list of NegocioResumenDto with a ResumenGeneralDto summary.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NegociosDto(
    val resumen: ResumenGeneralDto,
    val negocios: List<NegocioResumenDto>,
)
