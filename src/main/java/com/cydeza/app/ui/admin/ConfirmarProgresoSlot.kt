package com.cydeza.app.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Contenido del botón de confirmar: muestra el progreso mientras se envía la acción.
internal fun confirmarProgresoSlot(
    enviando: Boolean,
    accion: String,
): @Composable RowScope.() -> Unit = {
    Progreso(enviando, accion)
}
