/*
 * Serializable alert-settings input in which only numero, resumenHora, auditorActivo and
 * auditorModelo must be given; the rest have defaults, with activo false and sinAtencionMinutos
 * the string "30".
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class AlertasConfigEntradaV2(
    val numero: String,
    val negocioId: Int? = null,
    val resumenHora: String,
    val auditorActivo: Boolean,
    val auditorModelo: String,
    val activo: Boolean = false,
    val destinatarios: String = "",
    val remitente: String = "",
    val sinAtencionMinutos: String = "30",
)
