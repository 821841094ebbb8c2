package com.cydeza.app.data.v2

/** "A", "A y B", "A, B y C" al unir N nombres. */
fun enY(xs: List<String>): String = when {
    // Covers zero and one name: an empty list gives "" and a single name is returned as is, so no
    // " y " is ever added with nothing before it.
    xs.size < 2 -> xs.firstOrNull().orEmpty()
    else -> xs.dropLast(1).joinToString(", ") + " y " + xs.last()
}

/**
 * Quiénes van a este servicio: el lugar (si no está en blanco) más los de
 * `tambien`, unidos con [enY]; null si no queda nadie.
 */
fun ServicioTurnoV2.conQuien(): String? =
    (listOfNotNull(lugar?.takeIf { it.isNotBlank() }) + tambien)
        .takeIf { it.isNotEmpty() }
        ?.let { enY(it) }

/**
 * Leyenda para el turno: con un único servicio, lo de ese servicio; si no hay
 * exactamente uno, o ese no da nada, el lugar del turno.
 */
fun TurnoV2.conQuien(): String? =
    servicios.singleOrNull()?.conQuien() ?: lugar
