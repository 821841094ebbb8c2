package com.cydeza.app.data.network

import com.cydeza.app.data.model.DocumentoDto
import com.cydeza.app.data.model.ReglasDto
import com.cydeza.app.data.v2.DocumentoV2
import com.cydeza.app.data.v2.RangoV2
import com.cydeza.app.data.v2.ReglasV2

/**
 * Monday first through Sunday, without accents.
 */
internal val DIAS = listOf("lunes", "martes", "miercoles", "jueves", "viernes", "sabado", "domingo")

/**
 * Inverse of aRangos: an empty list is written as "cerrado", ranges joined by commas.
 */
internal fun aTexto(rangos: List<RangoV2>): String =
    if (rangos.isEmpty()) "cerrado" else rangos.joinToString(",") { "${it.desde}-${it.hasta}" }

// "09:00-13:00,17:00-21:00" -> [09:00-13:00, 17:00-21:00]; acepta 1 digito de hora.
internal fun aRangos(texto: String?): List<RangoV2> {
    val limpio = texto?.trim().orEmpty()
    // Empty, null or "cerrado" all mean no ranges, matching what aTexto writes for an empty list.
    if (limpio.isEmpty() || limpio.equals("cerrado", ignoreCase = true)) return emptyList()
    return limpio.split(",").mapNotNull { parte ->
        val partes = parte.trim().split("-").map { it.trim() }
        if (partes.size != 2 || partes.any { it.isEmpty() }) null
        else RangoV2(partes[0].padStart(5, '0'), partes[1].padStart(5, '0'))
    }
}

internal fun DocumentoV2.aApp() = DocumentoDto(id, nombre, tipo, activo, oficial)

internal fun ReglasV2.aApp() = ReglasDto(
    pedir_sena = pedirSena, no_dar_precios = noDarPrecios, derivar_humano = derivarHumano,
    temas_prohibidos = temasProhibidos, precios_visibles = preciosVisibles,
    modo_borrador = modoBorrador,
)

internal fun ReglasDto.aV2() = ReglasV2(
    pedirSena = pedir_sena,
    noDarPrecios = no_dar_precios,
    preciosVisibles = precios_visibles,
    derivarHumano = derivar_humano,
    temasProhibidos = temas_prohibidos,
    modoBorrador = modo_borrador,
)
