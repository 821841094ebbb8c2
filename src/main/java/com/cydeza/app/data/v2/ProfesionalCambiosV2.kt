package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Cambios a un profesional: sólo se mandan los que no son null. */
@Serializable
data class ProfesionalCambiosV2(
    val nombre: String? = null,
    val servicios: List<Int>? = null,
    val telefono: String? = null,
    val activo: Boolean? = null,
)
