/*
 * Stands in for the app's backend: atencion/… (how Angela answers, her documents, the
 * conversations and their handovers).
 */
package com.cydeza.app.stubs

val rutasAtencion = listOf(
    GET("atencion/config") { ok(n.config) },
)
