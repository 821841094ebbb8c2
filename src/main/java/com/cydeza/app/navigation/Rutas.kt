package com.cydeza.app.navigation

/**
 * All app routes as constants.
 */
object Rutas {
    /**
     * These strings are the navigation route keys; each must be unique, and renaming one changes
     * every destination using it.
     */
    const val LOGIN    = "login"
    const val REGISTRO = "registro"
    const val MAIN     = "main"
    const val ADMIN    = "admin"
}
