/*
 * Serializable client with required id; tipo defaults to "cliente", angelaContesta to true,
 * sinSena to false, and nombre, telefono and dni to null.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ClienteV2(
    val id: Int,
    val nombre: String? = null,
    val telefono: String? = null,
    val dni: String? = null,
    val tipo: String = "cliente",
    val angelaContesta: Boolean = true,
    val sinSena: Boolean = false,
)
