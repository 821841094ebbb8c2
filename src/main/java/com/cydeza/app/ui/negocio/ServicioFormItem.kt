/*
 * Renders the editor for one service: a capacity field and one text field per place name. It keeps
 * no state; each edit copies the ServicioDto and hands it to onChange, so the caller must store
 * that copy for the fields to update.
 */
package com.cydeza.app.ui.negocio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cydeza.app.data.model.ServicioDto

// ── Editor de un servicio: capacidad + nombres de los lugares ────────────
@Composable
internal fun ServicioFormItem(
    servicio: ServicioDto,
    onChange: (ServicioDto) -> Unit,
    numero: KeyboardOptions,
) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Selector de cuántos lugares tiene el servicio a la
        // vez (solo dígitos, entre 1 y 50).
        val nombres = nombresPara(servicio.capacidad, servicio.lugares)
        // Non-digits are dropped, and empty or unparsable text (including digit strings too long
        // for Int) becomes 1, clamped to 1–50; typing "7a0" gives 70, stored as 50. The names list
        // is recomputed for the new capacity in the same copy.
        OutlinedTextField(
            value = servicio.capacidad.toString(),
            onValueChange = { t ->
                val c = (t.filter { it.isDigit() }.toIntOrNull() ?: 1).coerceIn(1, 50)
                onChange(servicio.copy(capacidad = c, lugares = nombresPara(c, servicio.lugares)))
            },
            modifier = Modifier.width(200.dp),
            label = {
                Text(
                    "¿Cuántos lugares tiene?",
                    fontSize = 12.sp,
                )
            },
            keyboardOptions = numero,
            singleLine = true,
        )
        // Each field replaces only index i of the displayed list, cut to 40 characters, and sends
        // the whole displayed list as lugares.
        nombres.forEachIndexed { i, nombre ->
            OutlinedTextField(
                value = nombre,
                onValueChange = { t ->
                    onChange(servicio.copy(lugares = nombres.mapIndexed { j, vj -> if (j == i) t.take(40) else vj }))
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(etiquetaNombre(nombres, i), fontSize = 12.sp) },
                singleLine = true,
            )
        }
    }
}
