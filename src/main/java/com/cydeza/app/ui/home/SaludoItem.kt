package com.cydeza.app.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cydeza.app.data.v2.InicioV2

// Cada bloque de la lista de Inicio es un item propio de la LazyColumn;
// estas funciones devuelven el contenido de cada uno.
fun SaludoItem(
    h: InicioV2,
): @Composable LazyItemScope.() -> Unit = {
    Saludo(h)
}
