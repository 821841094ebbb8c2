/*
 * Picks the upload button's inner content from enviando alone and holds no state of its own.
 */
package com.cydeza.app.ui.negocio

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Content of the upload button: a spinner while sending, otherwise the label.
@Composable
internal fun RowScope.SubirPdfButtonContent(enviando: Boolean) {
    if (enviando) {
        // The spinner is fixed at 18 by 18 dp and, as a RowScope extension, takes the label's
        // place inside the button's row.
        CircularProgressIndicator(modifier = Modifier.height(18.dp).width(18.dp))
    } else {
        Text(text = "Subir")
    }
}
