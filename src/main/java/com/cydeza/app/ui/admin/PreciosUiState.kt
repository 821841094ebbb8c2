package com.cydeza.app.ui.admin

// ─────────────── Estado ───────────────
data class PreciosUiState(
    val cargando: Boolean = true,
    val whatsapp: String = "",
    val guardandoWhatsapp: Boolean = false,
    val errorWhatsapp: String? = null,
    val mensajeWhatsapp: String? = null,
    val planes: List<PlanEdit> = emptyList(),
    val guardando: Boolean = false,
    val error: String? = null,
    val mensaje: String? = null
)
