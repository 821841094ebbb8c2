/*
 * Screen state for metricas: load flag, chosen period, loaded data, error message.
 */
package com.cydeza.app.ui.metricas

import com.cydeza.app.data.model.MetricasDto

data class MetricasUiState(
    val cargando: Boolean = true,
    val periodo: String = "semana",
    val metricas: MetricasDto? = null,
    val error: String? = null
)
