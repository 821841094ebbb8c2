@file:JvmName("HistorialViewModelKt")

package com.cydeza.app.ui.historial

/** Modo "mensajes": solo clientes con mensajes. */
const val MODO_MENSAJES = "mensajes"
/** Modo "personas": lista de personas ordenada por nombre. */
const val MODO_PERSONAS = "personas"
