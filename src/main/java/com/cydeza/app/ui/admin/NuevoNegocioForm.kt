/*
 * Raw text of the five create-business fields, all starting empty.
 */
package com.cydeza.app.ui.admin

data class NuevoNegocioForm(
    val nombre: String = "",
    val numero: String = "",
    val username: String = "",
    val password: String = "",
    val password2: String = "",
)
