package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Aprobación por el equipo de los turnos pedidos para dentro de poco. */
@Serializable
data class ConfirmacionV2(
    val activo: Boolean = false,
    val horas: Int = 3,
    val esperaMinutos: Int = 30,
    val avisoNumero: String = "",
    val siNadieResponde: String = "liberar",
)
