package com.cydeza.app.data.model

import kotlinx.serialization.Serializable

/** Request de reprogramação para um novo horário. */
@Serializable
data class ReprogramarRequest(val slot: String)
