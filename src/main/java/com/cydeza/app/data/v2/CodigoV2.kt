/*
 * Holds one required string that kotlinx.serialization reads and writes under the key codigo;
 * decoding fails if it is absent.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class CodigoV2(
    val codigo: String
)
