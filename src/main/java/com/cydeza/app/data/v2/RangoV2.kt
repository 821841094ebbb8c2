/*
 * Serializable pair of strings, desde and hasta; neither has a default, so decoding fails unless
 * both are present.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class RangoV2(val desde: String, val hasta: String)
