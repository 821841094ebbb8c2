/*
 * Stands in for the app's backend: publico/app (the published version of the app, Estado.versionApp,
 * with the address of its package, which this server serves as a small file).
 */
package com.cydeza.app.stubs

/** What the stand-in serves as the app's package: a few bytes, not an installable apk. */
val PAQUETE_APP = "Angela, paquete de prueba".toByteArray()

val rutasApp = listOf(
    GET("publico/app", PUBLICO) {
        val v = Estado.versionApp
        ok(v.copy(url = req.requestUrl!!.resolve("app/angela-${v.versionCode}.apk").toString()))
    },
    GET("publico/app/{archivo}", PUBLICO) { bytes(PAQUETE_APP, "application/vnd.android.package-archive") },
)
