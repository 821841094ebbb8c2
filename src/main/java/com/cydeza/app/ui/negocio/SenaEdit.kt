package com.cydeza.app.ui.negocio

/**
 * Edición de la seña y los avisos del negocio (panel del dueño).
 */
data class SenaEdit(
    val monto: String = "",
    val plazoHoras: Int = 2,
    val avisoApp: Boolean = true,
    val avisoWhatsapp: Boolean = false,
    val avisoNumero: String = "",
    val horasCambio: Int? = null,
)
