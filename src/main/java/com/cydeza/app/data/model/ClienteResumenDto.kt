/*
 * Serializable client summary where only id and telefono are required, so a payload that omits
 * every other field still decodes with defaults.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

/**
 * Counters turnos, visitas, ausencias and cancelados default to 0, tipo to "cliente", and
 * espera_respuesta and nuevo to false; the remaining strings default to null.
 */
@Serializable
data class ClienteResumenDto(
    val id: Int,
    val nombre: String? = null,
    val telefono: String,
    val ultimo_mensaje: String? = null,
    val ultimo_mensaje_hora: String? = null,
    val ultimo_rol: String? = null,
    val espera_respuesta: Boolean = false,
    val dni: String? = null,
    val nuevo: Boolean = false,
    val tipo: String = "cliente",
    val email: String? = null,
    val turnos: Int = 0,
    val visitas: Int = 0,
    val ausencias: Int = 0,
    val cancelados: Int = 0,
    val proximo_fecha: String? = null,
    val proximo_hora: String? = null,
    val ultima_visita: String? = null,
)
