/*
 * Hands out the view model's cargar as a bound, argument-free callback.
 */
package com.cydeza.app.ui.menu

import androidx.compose.runtime.Composable

@Composable
internal fun CargarAction(receiver: WebViewModel): () -> Unit = receiver::cargar
