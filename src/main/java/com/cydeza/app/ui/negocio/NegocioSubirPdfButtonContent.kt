package com.cydeza.app.ui.negocio

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Content of the upload button: a spinner while sending, otherwise the label.
internal class SubirPdfButtonContent(
    private val enviando: Boolean,
): Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // Mask 0x11 checks the change bits. When they equal 16 and the composer is skipping,
        // enviando is unchanged, so the spinner or label is left as it is.
        if ((changed and 0x11) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(352062380, changed, -1, "com.cydeza.app.ui.negocio.SubirPdf.<anonymous>.<anonymous>.<anonymous> (NegocioScreen.kt:363)")
            }
            // Each branch has its own group key. Switching between spinner and label replaces the
            // slot contents instead of reusing the other branch's.
            if (enviando) {
                composer.startReplaceGroup(866671284)
                // The 18 dp square keeps the spinner close to the label's height, so the button
                // does not jump in size while sending.
                CircularProgressIndicator(
                    modifier = Modifier.height(18.dp).width(18.dp),
                    `$composer` = composer,
                    `$changed` = 6,
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(866673411)
                Text(text = "Subir", `$composer` = composer, `$changed` = 6)
                composer.endReplaceGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
