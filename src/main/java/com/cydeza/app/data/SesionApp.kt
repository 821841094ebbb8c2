package com.cydeza.app.data

/**
 * Lo mínimo que se necesita saber sobre la sesión actual. La implementación
 * real es [TokenStore].
 */
interface SesionApp {
    /**
     * Null means there is no stored token.
     */
    val accessToken: String?
    val refreshToken: String?
    val rol: String?
    val permisos: Set<String>
    /**
     * Null when no business is stored.
     */
    val negocioId: Int?
    val modos: List<String>
}
