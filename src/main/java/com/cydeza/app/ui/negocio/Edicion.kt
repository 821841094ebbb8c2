package com.cydeza.app.ui.negocio

import com.cydeza.app.data.model.ServicioDto

/** Estado completo del formulario de edición. */
data class Edicion(
    val datos: DatosEdit,
    val horarios: Map<String, HorarioDiaEdit>,
    val servicios: List<ServicioDto>,
    val personalidad: PersonalidadEdit,
    val recordatorios: RecordatoriosEdit,
    val sena: SenaEdit,
)
