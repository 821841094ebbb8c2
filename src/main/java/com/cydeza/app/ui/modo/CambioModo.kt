package com.cydeza.app.ui.modo

/** Modos del administrador. */
const val MODO_ADMIN = "admin"
/**
 * These strings are passed as-is to cambiarModo.
 */
const val MODO_NEGOCIO = "negocio"
