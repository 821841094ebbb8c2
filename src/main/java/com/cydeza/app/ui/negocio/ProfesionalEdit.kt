package com.cydeza.app.ui.negocio

import com.cydeza.app.data.v2.DiasEspecialesV2
import com.cydeza.app.data.v2.RangoV2
import com.cydeza.app.data.v2.TurnoAfectadoV2

/**
 * Edit state for one professional. id may be null. dias stays null until loaded, while diasB
 * always starts as seven empty day lists. estaEsA chooses which of the two schedules is being
 * edited.
 */
data class ProfesionalEdit(
    val id: Int?,
    val nombre: String,
    val propio: Boolean = false,
    // Rangos horarios por día; null = todavía sin cargar.
    val dias: List<List<RangoV2>>? = null,
    val guardando: Boolean = false,
    val confirmarBaja: Boolean = false,
    val confirmarBorrar: Boolean = false,
    val unirCon: Int? = null,
    val error: String? = null,
    val rota: Boolean = false,
    val estaEsA: Boolean = true,         // el turno que se está editando ahora
    val diasB: List<List<RangoV2>> = List(7) { emptyList() },  // segundo turno, un elemento por día
    val afectados: List<TurnoAfectadoV2>? = null,
    val especiales: DiasEspecialesV2? = null,
    val servicios: List<Int> = emptyList(),
    val soloExcepciones: Boolean = false,
    val telefono: String = "",
)
