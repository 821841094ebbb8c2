package com.cydeza.app.data.network

/**
 * Shown as the business name when an administrator enters the panel without a business.
 */
const val NOMBRE_ADMIN = "Administración de Angela"

// Mensaje que la app muestra cuando la cuenta todavía no fue autorizada.
const val MSG_EN_REVISION =
    "Tu cuenta está en revisión. En breve te habilitamos el acceso (generalmente en menos de 24 horas)."
