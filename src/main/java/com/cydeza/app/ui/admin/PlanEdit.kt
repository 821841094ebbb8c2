/*
 * Holds a plan's editable fields as form text and converts them to and from PlanV2. de fills the
 * form from a stored plan and puts defaults in place of null fields. nuevo gives the starting
 * form. aV2 turns the form back into a PlanV2 at the given position, trimming text and parsing the
 * numbers.
 */
package com.cydeza.app.ui.admin

import com.cydeza.app.data.v2.PlanV2

/** Campos editables de un plan al crearlo o modificarlo (sin id si es nuevo). */
data class PlanEdit(
    val id: Int?,
    val nombre: String,
    val precio: String,
    val periodo: String,
    val descripcion: String,
    val extras: String,
    val destacado: Boolean,
    val esVentas: Boolean,
    val cta: String,
    val funciones: Set<String>,
    val usuarios: String,
    val sucursales: String,
    val mensajes: String,
    val visible: Boolean,
    val automatico: Boolean,
    val negocios: Int
) {
    /**
     * Numbers that fail to parse become 0, for example precio "12a" gives 0. extras keeps only
     * non-blank trimmed lines, joined by newlines. funciones follows the order of FUNCIONES_PLAN,
     * so any selected key missing from that list is dropped.
     */
    fun aV2(orden: Int): PlanV2 = PlanV2(
        id = id,
        orden = orden,
        nombre = nombre.trim(),
        precio = precio.toIntOrNull() ?: 0,
        periodo = periodo.trim(),
        descripcion = descripcion.trim(),
        items = extras.lines().map { it.trim() }.filter { it.isNotEmpty() }.joinToString("\n"),
        cta = cta,
        destacado = destacado,
        esVentas = esVentas,
        funciones = FUNCIONES_PLAN.map { it.first }.filter { it in funciones },
        limiteUsuarios = usuarios.toIntOrNull() ?: 0,
        limiteSucursales = sucursales.toIntOrNull() ?: 0,
        limiteMensajes = mensajes.toIntOrNull() ?: 0,
        visible = visible,
        incluyeAutomatico = automatico
        // `negocios` no se escribe.
    )

    companion object {
        // Null limits get different defaults: sucursales becomes 1, while usuarios and mensajes
        // become 0.
        fun de(p: PlanV2) = PlanEdit(
            id = p.id,
            nombre = p.nombre,
            precio = p.precio.toString(),
            periodo = p.periodo,
            descripcion = p.descripcion,
            extras = p.items,
            destacado = p.destacado,
            esVentas = p.esVentas,
            cta = p.cta,
            funciones = (p.funciones ?: emptyList()).toSet(),
            usuarios = (p.limiteUsuarios ?: 0).toString(),
            sucursales = (p.limiteSucursales ?: 1).toString(),
            mensajes = (p.limiteMensajes ?: 0).toString(),
            visible = p.visible ?: true,
            automatico = p.incluyeAutomatico ?: false,
            negocios = p.negocios ?: 0
        )

        fun nuevo() = PlanEdit(
            id = null, nombre = "", precio = "0", periodo = "por mes", descripcion = "",
            extras = "", destacado = false, esVentas = false, cta = "Empezar gratis",
            funciones = setOf("miniweb"), usuarios = "1", sucursales = "1", mensajes = "0",
            visible = true, automatico = true, negocios = 0
        )
    }
}
