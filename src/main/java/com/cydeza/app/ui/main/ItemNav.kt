package com.cydeza.app.ui.main

import androidx.compose.ui.graphics.vector.ImageVector

/** Una entrada de navegación: ruta + etiqueta + icono. */
internal data class ItemNav(val ruta: String, val label: String, val icon: ImageVector)
