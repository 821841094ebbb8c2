package com.cydeza.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.cydeza.app.data.v2.VinculoWhatsappV2
import kotlinx.coroutines.launch

/**
 * Vinculación del WhatsApp de un canal con código de emparejamiento: muestra el estado del
 * vínculo, pide el código para el número que se escribe y, si se da [desvincular], permite
 * desvincular. Las tres acciones son las de los ViewModels (vinculo, codigoVinculo, desvincular).
 */
@Composable
fun DialogoVinculo(
    canalId: Int,
    vinculo: suspend (Int) -> Pair<VinculoWhatsappV2?, String?>,
    pedirCodigo: suspend (Int, String) -> String?,
    desvincular: (suspend (Int) -> Boolean)?,
    onCerrar: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    var estado by remember { mutableStateOf<VinculoWhatsappV2?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    var telefono by remember { mutableStateOf("") }
    var codigo by remember { mutableStateOf<String?>(null) }
    var enviando by remember { mutableStateOf(false) }
    LaunchedEffect(canalId) {
        val (v, e) = vinculo(canalId)
        estado = v
        error = e
    }
    val conectado = estado?.estado == "conectado"
    AlertDialog(
        onDismissRequest = onCerrar,
        title = { Text("Vincular WhatsApp") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                estado?.let {
                    Text(if (conectado) "Vinculado" + (it.numero?.let { n -> " al $n" } ?: "") else "Sin vincular")
                }
                if (!conectado) {
                    OutlinedTextField(
                        value = telefono,
                        onValueChange = { telefono = it },
                        label = { Text("Número de WhatsApp del negocio") },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                codigo?.let {
                    Text("En el teléfono: WhatsApp → Dispositivos vinculados → Vincular con el número de teléfono, y escribí este código:")
                    Text(it, style = MaterialTheme.typography.headlineMedium)
                }
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
        confirmButton = {
            if (!conectado) {
                Button(
                    onClick = {
                        enviando = true
                        scope.launch {
                            codigo = pedirCodigo(canalId, telefono.trim())
                            error = if (codigo == null) "No se pudo pedir el código. Revisá el número." else null
                            enviando = false
                        }
                    },
                    enabled = !enviando,
                ) { if (enviando) ButtonSpinner() else Text("Pedir código") }
            }
        },
        dismissButton = {
            Row {
                if (conectado && desvincular != null) {
                    TextButton(
                        onClick = {
                            enviando = true
                            scope.launch {
                                if (desvincular(canalId)) onCerrar() else error = "No se pudo desvincular."
                                enviando = false
                            }
                        },
                        enabled = !enviando,
                    ) { Text("Desvincular", color = MaterialTheme.colorScheme.error) }
                }
                TextButton(onClick = onCerrar) { Text("Cerrar") }
            }
        },
    )
}
