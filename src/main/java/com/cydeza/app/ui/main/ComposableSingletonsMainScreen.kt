package com.cydeza.app.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.cydeza.app.ui.agenda.AgendaScreen

/**
 * Destination body for a composable route; it ignores the back-stack entry and always shows
 * AgendaScreen with no arguments.
 */
internal val lambda1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { AgendaScreen() }
