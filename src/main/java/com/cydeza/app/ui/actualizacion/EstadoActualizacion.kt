package com.cydeza.app.ui.actualizacion

import com.cydeza.app.data.model.VersionAppDto
import java.io.File

/**
 * Estado de la actualización de la app.
 */
sealed interface EstadoActualizacion {
    /** Sin actualización que mostrar. */
    data object Oculto : EstadoActualizacion

    /** Hay una versión nueva disponible. */
    data class Disponible(val version: VersionAppDto) : EstadoActualizacion

    /** Descargando el APK; [progreso] puede ser null. */
    data class Descargando(val version: VersionAppDto, val progreso: Float?) : EstadoActualizacion

    /** APK descargado y listo para instalar. */
    data class Listo(val version: VersionAppDto, val apk: File) : EstadoActualizacion

    /** APK descargado pero falta el permiso para instalarlo. */
    data class FaltaPermiso(val version: VersionAppDto, val apk: File) : EstadoActualizacion

    /** La descarga falló. */
    data class Error(val version: VersionAppDto) : EstadoActualizacion
}
