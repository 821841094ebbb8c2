package com.cydeza.app.ui.admin

import androidx.compose.ui.graphics.vector.ImageVector

/** Pestaña del panel admin: ruta de navegación, texto e icono. */
internal data class TabAdmin(val ruta: String, val label: String, val icono: ImageVector)
