package com.cydeza.app.ui.negocio

import androidx.compose.material3.Button
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.cydeza.app.data.v2.SeccionV2

// Save button of the catalog section editor; disabled while saving or while the name is blank.
internal class SeccionesCatalogo3(
    private val viewModel: NegocioViewModel,
    private val s: SeccionV2?,
    private val nombre: MutableState<String>,
    private val explicacion: MutableState<String>,
    private val guardando: MutableState<Boolean>,
    private val nueva: MutableState<Boolean>,
    private val editando: MutableState<SeccionV2?>,
): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer is skipping, no input changed
        // since the last pass, so the body is skipped. Otherwise it is recomposed.
        if ((changed and 0x3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1153451717, changed, -1, "com.cydeza.app.ui.negocio.SeccionesCatalogo.<anonymous> (NegocioScreen.kt:937)")
            }
            val composition = composer
            composer.startReplaceGroup(-618486051)
            // Every changed() call must run so the composer records all inputs.
            val invalid = composition.changedInstance(viewModel) or composition.changed(s) or composition.changed(nombre) or composition.changed(explicacion)
            val s_ = s
            val nombre_ = nombre
            val explicacion_ = explicacion
            val guardando_ = guardando
            val nueva_ = nueva
            val editando_ = editando
            val remembered = composition.rememberedValue()
            // The click lambda is rebuilt only if viewModel, s, nombre or explicacion changed, or
            // if nothing was stored yet. Otherwise Button gets the same stored instance.
            val value = if (invalid || remembered == Composer.Companion.Empty) {
                val it = {
                    guardando_.value = true
                    viewModel.guardarSeccionCatalogo(
                        s_?.id,
                        nombre_.value,
                        explicacion_.value,
                    ) { ok ->
                        guardando_.value = false
                        // The flags are reset only on success. A failed save keeps the editor open
                        // with its typed values, and guardando still returns to false.
                        if (ok) {
                            nueva_.value = false
                            editando_.value = null
                        }
                    }
                }
                composition.updateRememberedValue(it)
                it
            } else {
                // This cast holds because this group only ever stores the lambda created above.
                remembered as Function0<Unit>
            }
            composer.endReplaceGroup()
            // enabled is read fresh on every pass. A second click while guardando is true is
            // blocked by the button, not by the lambda.
            Button(
                onClick = value,
                enabled = !guardando.value && nombre.value.isNotBlank(),
                content = `ComposableSingletons$NegocioScreenKt`.`lambda-35`,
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
