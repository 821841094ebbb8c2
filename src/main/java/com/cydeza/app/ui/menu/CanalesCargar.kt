package com.cydeza.app.ui.menu

/**
 * This wraps cargar as a no-argument Unit function for callers that take a plain () -> Unit.
 */
internal class CanalesCargar(private val receiver: CanalesViewModel) : () -> Unit {
    override fun invoke() {
        receiver.cargar()
    }
}
