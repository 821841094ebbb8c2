package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/**
 * Config de atención de Angela V2.
 *
 * Cualquier campo que falte al deserializar toma su valor por defecto.
 */
@Serializable
data class ConfigAtencionV2(
    val pausada: Boolean = false,
    val tono: String = "amigable",
    val longitud: String = "corta",
    val emojis: Boolean = false,
    val instrucciones: String = "",
    val reglas: ReglasV2 = ReglasV2(),
    val recordatorios: RecordatoriosV2 = RecordatoriosV2(),
    val sena: SenaV2 = SenaV2(),
    val avisosEquipo: AvisosEquipoV2 = AvisosEquipoV2(),
    val confirmacion: ConfirmacionV2 = ConfirmacionV2(),
)
