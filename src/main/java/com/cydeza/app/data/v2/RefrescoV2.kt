/*
 * Serializable wrapper around one required string field, refresco.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class RefrescoV2(val refresco: String)
