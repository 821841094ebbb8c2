package com.cydeza.app.ui.historial

import com.cydeza.app.data.model.ConversacionDto
import com.cydeza.app.data.v2.ClienteV2

/** Estado de una charla: `mensaje` es el resultado de guardar al cliente; `aviso`, el de responder o tomarla. */
data class ConversacionUiState(
    val cargando: Boolean = true,
    val error: String? = null,
    val conversacion: ConversacionDto? = null,
    val cliente: ClienteV2? = null,
    val guardando: Boolean = false,
    val mensaje: String? = null,
    val enviando: Boolean = false,
    val aviso: String? = null,
)
