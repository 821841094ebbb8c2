package com.cydeza.app.data.network

import com.cydeza.app.data.model.BloqueoDto
import com.cydeza.app.data.v2.BloqueoV2
import com.cydeza.app.data.v2.fechaLocal

import java.time.OffsetDateTime

/**
 * Converts a v2 block to the app model. Both ends become local dates in zona, and hasta must parse
 * as an offset date-time.
 */
internal fun BloqueoV2.aApp(zona: String) = BloqueoDto(
    id = id,
    fecha_inicio = fechaLocal(desde, zona),
    // v2 guarda el fin EXCLUSIVO y la app el inclusivo al mostrar: un menos
    // segundo, en el INSTANTE UTC, conserva el dia real en cualquier zona.
    fecha_fin = fechaLocal(OffsetDateTime.parse(hasta).minusSeconds(1).toString(), zona),
    motivo = motivo,
)

// URL publica de la miniweb del negocio.
fun urlMiniweb(slug: String): String =
    "https://miniweb.example/web/$slug"
