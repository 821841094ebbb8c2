package com.cydeza.app.ui.agenda

import com.cydeza.app.data.model.TurnoDto
import java.time.LocalDate

/** Estado del formulario de bloqueo de días (rango libre desde/hasta). */
data class BloqueoForm(
    val desde: LocalDate = LocalDate.now(),
    val hasta: LocalDate = LocalDate.now(),
    val motivo: String = "",
    val conflictos: List<TurnoDto>? = null,
)
