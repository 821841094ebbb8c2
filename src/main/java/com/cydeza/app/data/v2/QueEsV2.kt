/*
 * Serializable set of three optional fields, tipo and two Boolean flags, each null when absent.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class QueEsV2(
    val tipo: String? = null,
    val angelaContesta: Boolean? = null,
    val sinSena: Boolean? = null,
)
