package com.cydeza.app.data.network

/**
 * Days used as the rescheduling window.
 */
private const val DIAS_REPROGRAMAR = 7
