package com.cydeza.app.ui.menu

/**
 * Default state is loading with no data, so a fresh screen shows progress before the first
 * response.
 */
data class Carga<T>(
    val cargando: Boolean = true,
    val dato: T? = null,
    val error: String? = null,
    val mensaje: String? = null,
    val enviando: Boolean = false,
)
