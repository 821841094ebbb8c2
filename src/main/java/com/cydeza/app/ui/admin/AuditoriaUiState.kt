package com.cydeza.app.ui.admin

import com.cydeza.app.data.model.AuditoriaItemDto

/**
 * Estado de la pantalla Auditoría.
 */
data class AuditoriaUiState(
    val cargando: Boolean = true,
    val registros: List<AuditoriaItemDto> = emptyList(),
    val acciones: List<String> = emptyList(),
    val filtroAccion: String = "",
    val filtroUsuario: String = "",
    val error: String? = null,
    /** La auditoría registra; apagada, no registra nada. */
    val activada: Boolean = true,
    /** Categorías que se registran; null = todas. */
    val categorias: Set<String>? = null,
    val guardando: Boolean = false,
)
