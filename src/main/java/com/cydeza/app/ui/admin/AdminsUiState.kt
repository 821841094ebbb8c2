/*
 * Immutable state for the admins screen; all properties are vals, so changes mean building a new
 * instance, typically with copy.
 */
package com.cydeza.app.ui.admin

import com.cydeza.app.data.model.AdminDto

/**
 * Defaults give the initial state: cargando true, an empty list, puedeGestionar, creando and
 * enviando false, and every nullable field null.
 */
data class AdminsUiState(
    val cargando: Boolean = true,
    val admins: List<AdminDto> = emptyList(),
    val error: String? = null,
    val mensaje: String? = null,
    val puedeGestionar: Boolean = false,

    val creando: Boolean = false,
    val eliminando: AdminDto? = null,

    val enviando: Boolean = false,
    val errorDialogo: String? = null,
)
