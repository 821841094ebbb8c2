/*
 * Names which business dialog is open; NINGUNO means none is shown.
 */
package com.cydeza.app.ui.admin

enum class DialogoNegocio { NINGUNO, PLAN, ACTIVAR, SUSPENDER, RENOVAR, PAGO, RESETEAR, ELIMINAR, DESCARTAR, CANAL }
