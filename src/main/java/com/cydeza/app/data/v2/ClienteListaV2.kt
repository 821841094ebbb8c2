/*
 * Serializable wrapper of ClienteV2 items, an empty list by default.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ClienteListaV2(
    val items: List<ClienteV2> = emptyList(),
)
