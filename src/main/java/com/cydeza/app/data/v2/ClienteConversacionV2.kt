/*
 * Serializable client with required id; nombre, telefono and canalOrigen default to null.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ClienteConversacionV2(
    val id: Int,
    val nombre: String? = null,
    val telefono: String? = null,
    val canalOrigen: String? = null,
)
