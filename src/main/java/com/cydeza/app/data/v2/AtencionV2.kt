package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Una tarjeta de "necesita atención": un turno, un aviso de un cliente o una derivación. */
@Serializable
data class AtencionV2(
    val tipo: String = "",
    val turno: TurnoV2? = null,
    val cliente: ClienteCortoV2? = null,
    val derivacion: DerivacionInicioV2? = null,
    val aviso: String? = null,
)
