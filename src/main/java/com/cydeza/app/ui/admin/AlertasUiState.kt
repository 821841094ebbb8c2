/*
 * Holds alert-configuration screen state: it starts loading with a default config, plus error,
 * message and saving/testing flags.
 */
package com.cydeza.app.ui.admin

import com.cydeza.app.data.v2.AlertasConfigV2

data class AlertasUiState(
    val cargando: Boolean = true,
    val config: AlertasConfigV2 = AlertasConfigV2(),
    val error: String? = null,
    val mensaje: String? = null,
    val guardando: Boolean = false,
    val probando: Boolean = false,
)
