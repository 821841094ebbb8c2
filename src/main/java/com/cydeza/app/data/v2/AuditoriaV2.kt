/*
 * Serializable container that keeps a list of RegistroAuditoriaV2 entries under the items field.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class AuditoriaV2(
    val items: List<RegistroAuditoriaV2>
)
