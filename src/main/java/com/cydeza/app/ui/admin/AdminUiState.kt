package com.cydeza.app.ui.admin

import com.cydeza.app.data.model.NegocioPendienteDto
import com.cydeza.app.data.v2.PlanV2

/**
 * Estado del panel de super-admin: negocios en revisión, negocios
 * suspendidos y el catálogo de planes, con un solo estado de carga/error.
 */
data class AdminUiState(
    val cargando: Boolean = true,
    val enRevision: List<NegocioPendienteDto> = emptyList(),
    val suspendidos: List<NegocioPendienteDto> = emptyList(),
    val error: String? = null,
    val mensaje: String? = null,
    /** Negocio que se está activando, si hay alguno. */
    val activando: NegocioPendienteDto? = null,
    val descartando: NegocioPendienteDto? = null,
    /** true mientras se envía una acción. */
    val enviando: Boolean = false,
    val planes: List<PlanV2> = emptyList(),
) {
    /** Registros por revisar: el número del aviso de la pestaña. */
    val totalPendientes: Int get() = enRevision.size
}
