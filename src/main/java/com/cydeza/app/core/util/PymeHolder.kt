package com.cydeza.app.core.util

import android.content.Context
import com.cydeza.app.data.TokenStore

/**
 * La sesión del negocio (la pyme) guardada en el dispositivo. La pantalla de Angela le da el
 * contexto de la app; sin él no hay sesión.
 */
object PymeHolder {
    /**
     * Null until the screen sets it; until then get() returns null.
     */
    var contexto: Context? = null

    /**
     * Builds a new TokenStore on every call.
     */
    fun get(): TokenStore? = contexto?.let { TokenStore(it) }

    /** El id del negocio con el que se marca el wizard de turnos como visto. */
    fun wizardTurnosIdFrom(sesion: TokenStore): Int? = sesion.negocioId
}
