/*
 * Serializable confirm request carrying the imported services list, which decoding requires.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ImportarConfirmarV2(
    val servicios: List<ServicioImportadoV2>,
)
