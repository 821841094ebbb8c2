package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Cambios a la configuración de la atención: sólo se mandan los que no son null. */
@Serializable
data class ConfigAtencionCambiosV2(
    val pausada: Boolean? = null,
    val tono: String? = null,
    val longitud: String? = null,
    val emojis: Boolean? = null,
    val instrucciones: String? = null,
    val reglas: ReglasV2? = null,
    val recordatorios: RecordatoriosV2? = null,
    val sena: SenaV2? = null,
    val avisosEquipo: AvisosEquipoV2? = null,
    val confirmacion: ConfirmacionV2? = null,
)
