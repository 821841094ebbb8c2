package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Resultado de una alerta de prueba; motivo dice por qué no salió. */
@Serializable
data class EnviadaV2(
    val enviada: Boolean = false,
    val motivo: String? = null,
)
