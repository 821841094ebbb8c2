package com.cydeza.app.ui.negocio

/**
 * Secciones de configuración de Ángela para el panel de control del negocio.
 */
enum class SeccionAngela(val titulo: String, val editable: Boolean) {
    PERSONALIDAD("Personalidad y reglas", editable = true),
    SENA("Seña", editable = true),
    RECORDATORIOS("Recordatorios y avisos", editable = true),
    CONOCIMIENTO("Lo que sabe", editable = true),
    SERVICIOS("Servicios y horarios", editable = true),
    /**
     * Only these two entries have editable set to false; all other sections are marked editable.
     */
    PROFESIONALES("Profesionales", editable = false),
    EXCEPCIONES("Excepciones", editable = false),
    DATOS("Datos del negocio", editable = true),
}
