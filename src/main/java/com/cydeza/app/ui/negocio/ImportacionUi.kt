package com.cydeza.app.ui.negocio

import com.cydeza.app.data.v2.ImportarLeerSalidaV2

/** Estado del diálogo de importación masiva de catálogo. */
data class ImportacionUi(
    val texto: String = "",
    val leyendo: Boolean = false,
    val leido: ImportarLeerSalidaV2? = null,
    /** Índices de las filas leídas que el usuario marcó. */
    val elegidos: Set<Int> = emptySet(),
    val error: String? = null,
)
