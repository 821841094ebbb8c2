/*
 * Shows one weekday's time ranges for the professional being edited, and turns an edit of that day
 * into a full seven-day update sent to the view model.
 */
package com.cydeza.app.ui.negocio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.cydeza.app.data.v2.RangoV2

internal class DiaProfesionalItem(
    private val nombre: String,
    private val dias: List<List<RangoV2>>,
    private val index: Int,
    private val viewModel: NegocioViewModel,
    private val e: ProfesionalEdit,
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        val atendidos = dias.getOrNull(index) ?: emptyList()
        // Keyed on everything the lambda reads, so a change to dias or e rebuilds it instead of
        // reusing one that copies outdated days.
        val onRangosChange = remember(viewModel, e, index, dias) {
            { nuevos: List<RangoV2> ->
                val copia = (0 until 7).map { if (it == index) nuevos else (dias.getOrNull(it) ?: emptyList()) }
                viewModel.onProfesionalChange(e.copy(dias = copia))
            }
        }
        DiaProfesional(nombre = nombre, rangos = atendidos, onRangosChange = onRangosChange)
    }
}
