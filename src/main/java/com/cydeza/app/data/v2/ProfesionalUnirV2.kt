/*
 * Serializable body holding one required integer field, con.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class ProfesionalUnirV2(
    val con: Int,
)
