package com.cydeza.app.ui.home

import com.cydeza.app.data.v2.AtencionV2
import com.cydeza.app.data.v2.InicioV2
import com.cydeza.app.data.v2.PruebaVenceV2

/** Estado de la pantalla Hoy. */
data class HomeUiState(
    val puedeVerHistorial: Boolean = false,
    val puedeMarcarTurnoCompletado: Boolean = false,
    val puedeVerHistorialMensajes: Boolean = false,
    val cargando: Boolean = false,
    val errorCarga: String? = null,
    val inicio: InicioV2? = null,
    /** Al negocio le faltan servicios o no abre ningún día. */
    val horarioCerrado: Boolean = false,
    /** Canal de WhatsApp que falta vincular. */
    val canalVinculableId: Int? = null,
    val pruebaVence: PruebaVenceV2? = null,
    /** Clave de la tarjeta con una acción en curso. */
    val accionEnCurso: String? = null,
    val errorAccion: String? = null,
)

/** Clave de la tarjeta de atención: "d" + derivación, "t" + turno o "c" + cliente. */
fun AtencionV2.clave(): String = when {
    /**
     * A derivation wins over a turn, which wins over a client. With no client the key becomes
     * "cnull".
     */
    derivacion != null -> "d${derivacion.id}"
    turno != null -> "t${turno.id}"
    else -> "c${cliente?.id}"
}
