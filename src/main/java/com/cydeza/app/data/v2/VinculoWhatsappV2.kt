package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

// Estado del vínculo WhatsApp.
@Serializable
data class VinculoWhatsappV2(
    val estado: String,
    val numero: String? = null,
    val qr: String? = null,
)
