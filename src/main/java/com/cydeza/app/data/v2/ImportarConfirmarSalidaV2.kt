/*
 * Serializable confirm result counting created and updated entries, each zero when absent.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ImportarConfirmarSalidaV2(
    val creados: Int = 0,
    val actualizados: Int = 0,
)
