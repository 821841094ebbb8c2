package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/** El negocio que se está mirando, con el rol y los permisos de quien lo mira. */
@Serializable
data class NegocioActualV2(
    val id: Int,
    val nombre: String,
    val estado: String,
    val descripcion: String? = null,
    val direccion: String? = null,
    val telefono: String? = null,
    val aliasPago: String? = null,
    val titularPago: String? = null,
    val slug: String = "",
    val zonaHoraria: String? = null,
    val modulos: List<String> = emptyList(),
    val permisos: List<String> = emptyList(),
    val funciones: List<String>? = null,
    val usuario: UsuarioNegocioV2? = null,
    val pruebaVence: PruebaVenceV2? = null,
)
