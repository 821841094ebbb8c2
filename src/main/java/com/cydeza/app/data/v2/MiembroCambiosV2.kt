/*
 * Serializable changes: rol and activa are both nullable, null by default.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class MiembroCambiosV2(
    val rol: String? = null,
    val activa: Boolean? = null,
)
