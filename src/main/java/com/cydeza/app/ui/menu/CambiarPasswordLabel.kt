/*
 * Labels the change-password button with an 18 dp spinner while carga reports a send in progress,
 * and with the button text otherwise.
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

@Composable
internal fun RowScope.CambiarPasswordLabel(carga: State<Carga<Unit>>) {
    // Reading the State here makes the label recompose on each change of carga.
    if (carga.value.enviando) {
        CircularProgressIndicator(modifier = Modifier.size(18.dp))
    } else {
        Text("Cambiar contraseña")
    }
}
