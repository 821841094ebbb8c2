/*
 * Wraps cerrarProfesional on the view model as a plain no-argument function value.
 */
package com.cydeza.app.ui.negocio

internal class CerrarProfesionalDialogo(private val receiver: NegocioViewModel) : () -> Unit {
    override fun invoke() = receiver.cerrarProfesional()
}
