package com.cydeza.app.ui.main

/** Rutas internas del grafo de la app principal. */
internal object Secciones {
    /**
     * Route strings must match exactly between graph registration and navigate calls.
     */
    const val HOY = "hoy"
    const val ANGELA = "angela"
    const val AGENDA = "agenda"
    /** Lista de conversaciones. */
    const val HISTORIAL = "historial"
    /** Detalle de una conversación concreta. */
    const val CONVERSACION = "historial/{clienteId}"
    const val MENU = "menu"
}
