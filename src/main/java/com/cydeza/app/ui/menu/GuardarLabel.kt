/*
 * Supplies the save button's content from the WebDto load state. It shows a small spinner instead
 * of the text while a send is in progress.
 */
package com.cydeza.app.ui.menu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydeza.app.data.model.WebDto

@Composable
internal fun GuardarLabel(carga: State<Carga<WebDto>>): @Composable RowScope.() -> Unit =
    {
        if (carga.value.enviando) {
            // A fixed 18dp size keeps the spinner small inside the button row.
            CircularProgressIndicator(Modifier.size(18.dp))
        } else {
            Text("Guardar")
        }
    }
