/*
 * Supplies the photo button's label: it offers to change the photo when an image is present and to
 * upload one otherwise.
 */
package com.cydeza.app.ui.menu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap

@Composable
internal fun FotoDelNegocioLabel(imagen: ImageBitmap?): @Composable RowScope.() -> Unit =
    { Text(if (imagen != null) "Cambiar foto" else "Subir foto") }
