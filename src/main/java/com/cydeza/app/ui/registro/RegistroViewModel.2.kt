package com.cydeza.app.ui.registro

/** Número de WhatsApp de respaldo (formato wa.me). */
const val WHATSAPP_ANGELA_RESPALDO = "https://wa.me/5490000000000"
