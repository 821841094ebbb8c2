package com.cydeza.app.ui.negocio

/** Indica qué sección se está guardando en un momento dado. */
enum class SeccionGuardando { NINGUNA, BOT, TODO }
