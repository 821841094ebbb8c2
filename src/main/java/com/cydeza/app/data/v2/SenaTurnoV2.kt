package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Estado de seña para un turno específico. */
@Serializable
data class SenaTurnoV2(
    val monto: Int = 0,
    val venceEn: String? = null,
    val comprobanteEn: String? = null
)
