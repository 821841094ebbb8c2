package com.cydeza.app.ui.agenda

/** Vista de agenda: día, semana o mes. */
enum class VistaAgenda { DIA, SEMANA, MES }
