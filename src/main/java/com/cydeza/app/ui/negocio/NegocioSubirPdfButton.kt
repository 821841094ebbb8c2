package com.cydeza.app.ui.negocio

import androidx.compose.material3.Button
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Upload button for the chosen PDF; clears the selection on success, otherwise shows the error.
internal class SubirPdfButton(
    private val viewModel: NegocioViewModel,
    private val bytes: ByteArray,
    private val enviando: Boolean,
    private val nombre: MutableState<String>,
    private val elegido: MutableState<Pair<String, ByteArray>?>,
    private val error: MutableState<String?>,
): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0x3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(691395996, changed, -1, "com.cydeza.app.ui.negocio.SubirPdf.<anonymous>.<anonymous> (NegocioScreen.kt:360)")
            }
            val composition = composer
            composer.startReplaceGroup(1876162902)
            // Only the identities of viewModel and bytes trigger a rebuild. nombre, elegido and
            // error are state holders read at click time, so a reused lambda still sees current
            // values.
            val invalid = composition.changedInstance(viewModel) or composition.changedInstance(bytes)
            val bytes_ = bytes
            val viewModel_ = viewModel
            val nombre_ = nombre
            val elegido_ = elegido
            val error_ = error
            val remembered = composition.rememberedValue()
            val value = if (invalid || remembered == Composer.Companion.Empty) {
                val it = {
                    viewModel_.subirPdf(nombre_.value, bytes_) { err ->
                        if (err == null) elegido_.value = null
                        else error_.value = err
                    }
                }
                composition.updateRememberedValue(it)
                it
            } else {
                remembered as Function0<Unit>
            }
            composer.endReplaceGroup()
            // enviando is a plain value, not a state. The button only reflects a new sending state
            // when this class is recreated with it.
            val enabled = !enviando && nombre.value.isNotBlank()
            Button(
                onClick = value,
                enabled = enabled,
                content = rememberComposableLambda(352062380, true, SubirPdfButtonContent(enviando), composer, 54),
                `$composer` = composer,
                `$changed` = 805306368,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
