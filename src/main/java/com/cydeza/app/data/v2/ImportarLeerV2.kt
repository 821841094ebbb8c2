/*
 * Carries two required strings, origen and contenido, for kotlinx serialization.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ImportarLeerV2(val origen: String, val contenido: String)
