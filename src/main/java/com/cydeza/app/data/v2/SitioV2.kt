package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Planes publicados y el WhatsApp del negocio. */
@Serializable
data class SitioV2(
    val planes: List<PlanV2>,
    val whatsapp: String,
)
