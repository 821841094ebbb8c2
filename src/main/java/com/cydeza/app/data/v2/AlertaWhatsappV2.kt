/*
 * Serializable alert holding canalId and a NegocioCortoV2, with desde and detalle defaulting to
 * null.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class AlertaWhatsappV2(
    val canalId: Int,
    val negocio: NegocioCortoV2,
    val desde: String? = null,
    val detalle: String? = null,
)
