/*
 * Picks the channel button text, which offers step-by-step relinking only when conectado is
 * exactly false; any other value shows the existing link.
 */
package com.cydeza.app.ui.menu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.cydeza.app.data.model.CanalNegocioDto

@Composable
private fun RowScope.CanalButtonLabel(dto: CanalNegocioDto) {
    Text(if (dto.conectado == false) "Vincular de nuevo, paso a paso" else "Ver vínculo")
}
