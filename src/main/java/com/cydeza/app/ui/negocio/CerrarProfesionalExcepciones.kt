/*
 * Exposes the view model's cerrarProfesional as a no-argument callback class.
 */
package com.cydeza.app.ui.negocio

internal class CerrarProfesionalExcepciones(private val receiver: NegocioViewModel) : () -> Unit {
    override fun invoke() = receiver.cerrarProfesional()
}
