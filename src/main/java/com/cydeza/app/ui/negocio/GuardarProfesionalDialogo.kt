/*
 * Wraps the view model's guardarProfesional call as a no-argument callback object.
 */
package com.cydeza.app.ui.negocio

internal class GuardarProfesionalDialogo(private val receiver: NegocioViewModel) : () -> Unit {
    override fun invoke() = receiver.guardarProfesional()
}
