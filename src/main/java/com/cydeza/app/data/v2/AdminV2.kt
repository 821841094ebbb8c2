/*
 * Serializable admin record whose fields beyond id and usuario take defaults when missing from
 * input.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class AdminV2(
    val id: Int,
    val usuario: String,
    val nombre: String = "",
    val esSuperadmin: Boolean = false,
    val esVos: Boolean = false,
    val negocios: Int = 0,
)
