/*
 * Holds one plan record, with its order, name, price, display texts and optional limits, in a form
 * kotlinx.serialization can encode and decode.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be missing from decoded input and then take the shown values; under
 * default Json settings, values equal to their defaults are left out when encoding.
 */
@Serializable
data class PlanV2(
    val id: Int? = null,
    val orden: Int,
    val nombre: String,
    val precio: Int,
    val periodo: String = "por mes",
    val descripcion: String = "",
    val items: String = "",
    val cta: String = "Empezar gratis",
    val destacado: Boolean = false,
    val esVentas: Boolean = false,
    val funciones: List<String>? = null,
    val limiteUsuarios: Int? = null,
    val limiteSucursales: Int? = null,
    val limiteMensajes: Int? = null,
    val visible: Boolean? = null,
    val incluyeAutomatico: Boolean? = null,
    val incluye: List<String> = emptyList(),
    val negocios: Int? = null,
)
