/*
 * Holds one client entry of an inbox list, read and written with kotlinx.serialization.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/**
 * Only id must be present; any missing key takes its default, so an absent tipo decodes as
 * "cliente" and absent counters as zero.
 */
@Serializable
data class ClienteBandejaV2(
    val id: Int,
    val nombre: String? = null,
    val telefono: String? = null,
    val canal: String? = null,
    val ultimoMensaje: UltimoMensajeV2? = null,
    val esperaRespuesta: Boolean = false,
    val dni: String? = null,
    val nuevo: Boolean = false,
    val tipo: String = "cliente",
    val angelaContesta: Boolean = true,
    val email: String? = null,
    val turnos: Int = 0,
    val visitas: Int = 0,
    val ausencias: Int = 0,
    val cancelados: Int = 0,
    val proximoTurno: ProximoBandejaV2? = null,
    val ultimaVisita: String? = null,
)
