/*
 * Serializable read result with source, imported services and warnings; absent fields take the
 * declared defaults.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ImportarLeerSalidaV2(
    val fuente: String = "ia",
    val servicios: List<ServicioImportadoV2> = emptyList(),
    val avisos: List<String> = emptyList(),
)
