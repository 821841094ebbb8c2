/*
 * Login outcome: business name, role and admin flag, or error text.
 */
package com.cydeza.app.data

sealed class LoginResult {
    /** Login completo. */
    data class Ok(val negocioNombre: String, val rol: String, val esAdmin: Boolean) : LoginResult()
    data class Error(val mensaje: String) : LoginResult()
}
