/*
 * Supplies the text of a pending business's action button, chosen from the business's state
 * string.
 */
package com.cydeza.app.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.cydeza.app.data.model.NegocioPendienteDto

internal class TarjetaPendienteButtonContent(
    private val negocio: NegocioPendienteDto,
) : @Composable (RowScope) -> Unit {
    /**
     * The comparison is exact and case-sensitive, so any other spelling or a different state shows
     * Activar.
     */
    @Composable
    override fun invoke(scope: RowScope) {
        // Suspended businesses are reactivated, all others activated
        Text(if (negocio.estado == "suspendido") "Reactivar" else "Activar")
    }
}
