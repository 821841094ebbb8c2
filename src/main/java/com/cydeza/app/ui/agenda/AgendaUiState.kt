package com.cydeza.app.ui.agenda

import com.cydeza.app.data.model.BloqueoDto
import com.cydeza.app.data.model.SlotDto
import com.cydeza.app.data.model.TurnoDto
import com.cydeza.app.data.v2.ServicioV2
import java.io.File
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/**
 * Estado UI de la agenda: vista DÍA/SEMANA/MES sobre [fecha], turnos y
 * bloqueos del rango, y el estado de los formularios y diálogos por-turno.
 */
data class AgendaUiState(
    val vista: VistaAgenda = VistaAgenda.DIA,
    val fecha: LocalDate = LocalDate.now(),
    val cargando: Boolean = true,
    val turnos: List<TurnoDto> = emptyList(),
    val bloqueos: List<BloqueoDto> = emptyList(),
    val error: String? = null,
    val mensaje: String? = null,
    /** Turno con acción en curso (botón con spinner). */
    val accionEnCurso: Int? = null,
    val puedeAgregar: Boolean = false,
    val puedeCompletar: Boolean = false,
    val esDueno: Boolean = false,
    val mostrarFormularioNuevo: Boolean = false,
    val nuevoTurno: NuevoTurnoForm = NuevoTurnoForm(),
    val creandoTurno: Boolean = false,
    val errorFormulario: String? = null,
    val cancelando: TurnoDto? = null,
    val reprogramando: TurnoDto? = null,
    val reprogramandoIndice: Int? = null,
    val reprogramandoLugar: String = "",
    val slots: List<SlotDto>? = null,
    val errorReprogramar: String? = null,
    val bloqueo: BloqueoForm? = null,
    val errorBloqueo: String? = null,
    val mostrarBloqueos: Boolean = false,
    val editando: TurnoDto? = null,
    val guardandoEdicion: Boolean = false,
    val errorEdicion: String? = null,
    /** PDF generado, listo para compartir. */
    val pdfListo: File? = null,
    /** Profesionales del local para el filtro. */
    val profesionales: List<String> = emptyList(),
    val con: String? = null,
    val servicios: List<ServicioV2> = emptyList(),
) {
    /** Rango [desde, hasta] derivado de la vista y la fecha de ancla. */
    val rango: Pair<LocalDate, LocalDate>
        get() = when (vista) {
            // A single-day view yields the same date as both bounds, not an empty range.
            VistaAgenda.DIA -> fecha to fecha
            VistaAgenda.SEMANA -> {
                // previousOrSame keeps a Monday as is, so weeks run Monday to Sunday; for a
                // Thursday 2024-05-16 the range is 2024-05-13 to 2024-05-19.
                val lunes = fecha.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                lunes to lunes.plusDays(6)
            }
            VistaAgenda.MES -> {
                val primero = fecha.withDayOfMonth(1)
                // lengthOfMonth handles leap years, so February 2024 ends on the 29th and February
                // 2023 on the 28th.
                primero to primero.withDayOfMonth(primero.lengthOfMonth())
            }
        }

    /** Primer bloqueo que abarca el día; los de fechas no parseables no cuentan. */
    fun bloqueado(dia: LocalDate): BloqueoDto? = bloqueos.firstOrNull { b ->
        runCatching {
            // Both ends are inclusive: a day equal to fecha_inicio or fecha_fin counts as blocked.
            // LocalDate.parse expects ISO yyyy-MM-dd; a malformed date throws, and runCatching
            // turns that into false so the block is skipped.
            !dia.isBefore(LocalDate.parse(b.fecha_inicio)) && !dia.isAfter(LocalDate.parse(b.fecha_fin))
        }.getOrDefault(false)
    }
}
