package com.cydeza.app.ui.admin

import androidx.compose.foundation.lazy.LazyListScope
import com.cydeza.app.data.model.NegocioDetalleDto
import com.cydeza.app.ui.components.AngelaCard

// Tarjeta con los turnos del día: hora y, al lado, cliente · servicio · estado.
internal fun LazyListScope.turnosHoyItem(n: NegocioDetalleDto) {
    item {
        AngelaCard {
            Titulo("Turnos de hoy (${n.turnos_hoy.size})")
            if (n.turnos_hoy.isEmpty()) {
                Vacio("No hay turnos hoy.")
            }
            n.turnos_hoy.forEach { t ->
                Linea(t.hora, listOfNotNull(t.cliente, t.servicio, t.estado).joinToString(" · "))
            }
        }
    }
}
