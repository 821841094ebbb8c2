package com.cydeza.app

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/**
 * Clase Application de la app. Es el punto de arranque para Hilt: genera el
 * contenedor global de dependencias al iniciar el proceso.
 */
@HiltAndroidApp
class AngelaApp : Hilt_AngelaApp()
