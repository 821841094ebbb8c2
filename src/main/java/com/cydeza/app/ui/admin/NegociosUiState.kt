/*
 * State of the business list screen, which starts in the loading state; filtrados is recomputed
 * from negocios and busqueda on every read.
 */
package com.cydeza.app.ui.admin

import com.cydeza.app.data.model.NegocioResumenDto
import com.cydeza.app.data.model.ResumenGeneralDto

data class NegociosUiState(
    val cargando: Boolean = true,
    val resumen: ResumenGeneralDto? = null,
    val negocios: List<NegocioResumenDto> = emptyList(),
    val busqueda: String = "",
    val error: String? = null,
) {
    val filtrados: List<NegocioResumenDto>
        get() = if (busqueda.isBlank()) negocios else negocios.filter {
            it.nombre.contains(busqueda, ignoreCase = true) ||
                (it.dueno_username ?: "").contains(busqueda, ignoreCase = true)
        }
}
