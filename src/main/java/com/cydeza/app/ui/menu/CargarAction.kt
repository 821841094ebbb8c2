package com.cydeza.app.ui.menu

import androidx.compose.runtime.Composable

/**
 * Passes a reference to cargar without calling it.
 */
@Composable
private fun CargarAction(receiver: WebViewModel): () -> Unit = receiver::cargar
