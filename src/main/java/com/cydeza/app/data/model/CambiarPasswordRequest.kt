/*
 * Serializable body of three strings, actual, nueva and nueva2, with no checks between them in
 * this class.
 */
package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CambiarPasswordRequest(
    val actual: String,
    val nueva: String,
    val nueva2: String
)
