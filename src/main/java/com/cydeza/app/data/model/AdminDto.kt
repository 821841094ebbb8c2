/*
 * Serializable record of an id, a username and two boolean flags; negocios becomes 0 when the
 * decoded input omits it.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminDto(
    val id: Int,
    val username: String,
    val es_superadmin: Boolean,
    val es_yo: Boolean,
    val negocios: Int = 0,
)
