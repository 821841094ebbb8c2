package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/**
 * Bandeja de clientes: los elementos y el total.
 */
@Serializable
data class BandejaV2(
    val items: List<ClienteBandejaV2>,
    val total: Int = 0,
)
