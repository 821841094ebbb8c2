package com.cydeza.app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cydeza.app.ui.components.AngelaCard
import com.cydeza.app.ui.components.AngelaTopBar
import com.cydeza.app.ui.components.EstadoCargando
import com.cydeza.app.ui.components.FilaSwitch

/** Funciones que un plan puede incluir: código y texto. */
val FUNCIONES_PLAN: List<Pair<String, String>> = listOf(
    "miniweb" to "Mini web",
    "equipo" to "Equipo (multiusuario)",
    "metricas" to "Métricas",
)

/** Sitio (superadmin): el WhatsApp de contacto y el catálogo de planes. */
@Composable
fun PreciosScreen(onLogout: () -> Unit, viewModel: PreciosViewModel = hiltViewModel()) {
    val s by viewModel.uiState.collectAsState()
    Column {
        AngelaTopBar("Sitio", viewModel::cargar)
        if (s.cargando && s.planes.isEmpty()) EstadoCargando() else LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item {
                AngelaCard {
                    Titulo("WhatsApp de contacto")
                    CampoTexto("WhatsApp", s.whatsapp, viewModel::cambiarWhatsapp)
                    s.errorWhatsapp?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                    s.mensajeWhatsapp?.let { Text(it, color = MaterialTheme.colorScheme.tertiary) }
                    Button(viewModel::guardarWhatsapp, Modifier.fillMaxWidth(), enabled = !s.guardandoWhatsapp,
                        content = confirmarProgresoSlot(s.guardandoWhatsapp, "Guardar WhatsApp"))
                }
            }
            item { Titulo("Planes") }
            itemsIndexed(s.planes) { i, p -> TarjetaPlan(p, { viewModel.quitar(i) }) { viewModel.cambiar(i, it) } }
            item {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(viewModel::agregar, Modifier.fillMaxWidth()) { Text("Agregar plan") }
                    s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                    s.mensaje?.let { Text(it, color = MaterialTheme.colorScheme.tertiary) }
                    Button(viewModel::guardar, Modifier.fillMaxWidth(), enabled = !s.guardando,
                        content = confirmarProgresoSlot(s.guardando, "Guardar planes"))
                }
            }
        }
    }
}

@Composable
private fun TarjetaPlan(p: PlanEdit, quitar: () -> Unit, cambiar: (PlanEdit) -> Unit) {
    AngelaCard {
        CampoTexto("Nombre", p.nombre) { cambiar(p.copy(nombre = it)) }
        CampoTexto("Precio", p.precio) { cambiar(p.copy(precio = it.filter(Char::isDigit))) }
        CampoTexto("Periodo", p.periodo) { cambiar(p.copy(periodo = it)) }
        CampoTexto("Descripción", p.descripcion) { cambiar(p.copy(descripcion = it)) }
        OutlinedTextField(p.extras, { cambiar(p.copy(extras = it)) }, label = { Text("Qué incluye (uno por línea)") },
            modifier = Modifier.fillMaxWidth())
        CampoTexto("Botón", p.cta) { cambiar(p.copy(cta = it)) }
        FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            FUNCIONES_PLAN.forEach { (codigo, texto) ->
                FilterChip(codigo in p.funciones, {
                    cambiar(p.copy(funciones = if (codigo in p.funciones) p.funciones - codigo else p.funciones + codigo))
                }, label = { Text(texto) })
            }
        }
        CampoTexto("Usuarios", p.usuarios) { cambiar(p.copy(usuarios = it.filter(Char::isDigit))) }
        CampoTexto("Sucursales", p.sucursales) { cambiar(p.copy(sucursales = it.filter(Char::isDigit))) }
        CampoTexto("Mensajes por mes (0: sin límite)", p.mensajes) { cambiar(p.copy(mensajes = it.filter(Char::isDigit))) }
        FilaSwitch("Destacado", p.destacado) { cambiar(p.copy(destacado = it)) }
        FilaSwitch("Hablar con ventas", p.esVentas) { cambiar(p.copy(esVentas = it)) }
        FilaSwitch("Visible en la página", p.visible) { cambiar(p.copy(visible = it)) }
        FilaSwitch("Incluye respuesta automática", p.automatico) { cambiar(p.copy(automatico = it)) }
        Vacio("${p.negocios} negocios con este plan")
        TextButton(quitar) { Text("Quitar plan", color = MaterialTheme.colorScheme.error) }
    }
}
