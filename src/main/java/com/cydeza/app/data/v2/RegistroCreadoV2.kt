package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** Respuesta del registro: sólo importa que llegue. */
@Serializable
class RegistroCreadoV2
