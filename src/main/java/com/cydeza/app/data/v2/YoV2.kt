package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

/**
 * Modelo **v2** de la identidad del usuario logueado. Lleva la lista de
 * negocios a los que tiene acceso.
 *
 * El campo **`nombre`** es el "nombre real" del usuario. Es opcional, con
 * default vacío cuando no viene.
 */
@Serializable
data class YoV2(
    val id: Int,
    val usuario: String,
    val nombre: String = "",
    /**
     * Flag de super-admin. Default false cuando no viene.
     */
    val esSuperadmin: Boolean = false,
    /**
     * Indica si el usuario tiene acceso a **Angela Admin**. Default false
     * cuando no viene.
     */
    val esAdminAngela: Boolean = false,
    val negocios: List<NegocioDeUsuarioV2> = emptyList()
)
