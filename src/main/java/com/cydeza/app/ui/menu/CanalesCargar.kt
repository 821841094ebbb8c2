package com.cydeza.app.ui.menu

/**
 * This wraps cargar as a no-argument Unit function for callers that take a plain Function0.
 */
internal class CanalesCargar(private val receiver: CanalesViewModel) : Function0<Unit> {
    override fun invoke() {
        receiver.cargar()
    }
}
