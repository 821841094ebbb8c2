package com.cydeza.app.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.cydeza.app.data.model.NegocioDetalleDto

// La etiqueta del botón depende de si el
// negocio está en revisión (activar) o no (reactivar).
private class TextoEstadoActivacion(private val dto: NegocioDetalleDto) {
    /**
     * Emits only the label, so the caller must place it inside its own button's content lambda.
     */
    @Composable
    fun RowScope.Content() {
        // Only the exact string "en_revision" shows "Activar"; any other value, including an empty
        // one, shows "Reactivar".
        Text(if (dto.estado == "en_revision") "Activar" else "Reactivar")
    }
}
