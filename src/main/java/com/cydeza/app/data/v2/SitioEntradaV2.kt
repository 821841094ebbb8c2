package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Entrada opcional del sitio; `planes` y `whatsapp` pueden faltar y quedan en null. */
@Serializable
data class SitioEntradaV2(
    val planes: List<PlanV2>? = null,
    val whatsapp: String? = null,
)
