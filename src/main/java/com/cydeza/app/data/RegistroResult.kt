/*
 * Registration outcome, carrying a message for success or for failure.
 */
package com.cydeza.app.data

sealed class RegistroResult {
    data class Ok(val mensaje: String) : RegistroResult()
    data class Error(val mensaje: String) : RegistroResult()
}
