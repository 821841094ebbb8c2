/*
 * Holds the business detail screen's state as one immutable data class, whose defaults describe a
 * screen still loading with no dialog open.
 */
package com.cydeza.app.ui.admin

import com.cydeza.app.data.model.CanalAdminDto
import com.cydeza.app.data.model.NegocioDetalleDto
import com.cydeza.app.data.model.PasswordReseteadaDto
import com.cydeza.app.data.v2.PlanV2

/**
 * Every field except cargando defaults to null, false, DialogoNegocio.NINGUNO or an empty list.
 */
data class NegocioDetalleUiState(
    val cargando: Boolean = true,
    val negocio: NegocioDetalleDto? = null,
    val error: String? = null,
    val mensaje: String? = null,
    val dialogo: DialogoNegocio = DialogoNegocio.NINGUNO,
    val enviando: Boolean = false,
    val errorDialogo: String? = null,
    val passwordNueva: PasswordReseteadaDto? = null,
    val eliminado: Boolean = false,
    val canalEditando: CanalAdminDto? = null,
    val planes: List<PlanV2> = emptyList()
)
