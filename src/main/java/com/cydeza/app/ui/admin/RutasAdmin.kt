/*
 * Route strings for the admin panel's navigation. The object is private, so only this file can
 * reach them.
 */
package com.cydeza.app.ui.admin

/** Rutas de navegación del panel admin. */
private object RutasAdmin {
    const val NEGOCIOS = "negocios"
    const val NUEVO = "negocio_nuevo"
    /**
     * {negocioId} is a route argument, and EDITAR uses it as well.
     */
    const val DETALLE = "negocio/{negocioId}"
    const val EDITAR = "negocio/{negocioId}/editar"
    const val PENDIENTES = "pendientes"
    const val AUDITORIA = "auditoria"
    const val ADMINS = "admins"
    const val PRECIOS = "precios"
    const val ALERTAS = "alertas"
    const val REVISION = "revision"
    const val CUENTA = "cuenta"
}
