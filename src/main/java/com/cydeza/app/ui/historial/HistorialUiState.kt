package com.cydeza.app.ui.historial

import com.cydeza.app.data.model.ClienteResumenDto

/** Estado de la pantalla de historial; `ver` es la pestaña elegida (todos / cliente / equipo / otro / esperan). */
data class HistorialUiState(
    val modo: String = MODO_MENSAJES,
    val cargando: Boolean = true,
    val clientes: List<ClienteResumenDto> = emptyList(),
    val query: String = "",
    val ver: String = "todos",
    val error: String? = null,
)
