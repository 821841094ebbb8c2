/*
 * Holds an alert configuration that can be serialized, with per-business entries, recent alerts,
 * an auditor switch, and times such as the summary hour and minutes kept as strings.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that omits any key.
 */
@Serializable
data class AlertasConfigV2(
    val numero: String = "",
    val negocioId: Int? = null,
    val resumenHora: String = "21:30",
    val auditorActivo: Boolean = false,
    val auditorModelo: String = "gpt-6-luna",
    val negocios: List<NegocioAlertasV2> = emptyList(),
    val listo: Boolean = false,
    val motivo: String? = null,
    val ultimas: List<AlertaV2> = emptyList(),
    val activo: Boolean = false,
    val destinatarios: String = "",
    val remitente: String = "",
    val sinAtencionMinutos: String = "30",
)
