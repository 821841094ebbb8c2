/*
 * Wraps the view model's cerrarProfesional call as a no-argument callback object.
 */
package com.cydeza.app.ui.negocio

internal class CerrarProfesionalCabecera(private val receiver: NegocioViewModel) : () -> Unit {
    override fun invoke() = receiver.cerrarProfesional()
}
