/*
 * Stands in for the app's backend: atencion/… (how Angela answers, her documents, the
 * conversations and their handovers).
 */
package com.cydeza.app.stubs

val rutasAtencion = listOf(
    GET("atencion/config") { ok(n.config) },
    // Today's notice about a client goes once someone has seen to it.
    POST("atencion/conversaciones/{id}/descartar-aviso", "atencion.ver") {
        Estado.cliente(n, id()).aviso = null
        vacio()
    },
)
