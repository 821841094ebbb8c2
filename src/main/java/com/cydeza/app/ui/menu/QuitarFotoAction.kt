/*
 * Hands out the view model's quitarFoto as a bound, argument-free callback.
 */
package com.cydeza.app.ui.menu

import androidx.compose.runtime.Composable

@Composable
internal fun QuitarFotoAction(receiver: WebViewModel): () -> Unit = receiver::quitarFoto
