package com.cydeza.app.ui.agenda

/** Función que devuelve siempre null para cualquier elemento. */
val ClaveNula: (Any?) -> Long? = { null }
