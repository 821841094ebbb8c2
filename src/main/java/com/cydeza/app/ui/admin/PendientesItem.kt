/*
 * Renders one pending-business row in a lazy list: it reads the item at the given index, builds
 * remembered click callbacks for it, and passes both to TarjetaPendiente.
 */
package com.cydeza.app.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.cydeza.app.data.model.NegocioPendienteDto

internal class PendientesItem(
    private val items: List<Any?>,
    private val viewModel: AdminViewModel,
    private val onVerNegocio: (NegocioPendienteDto) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Every item in the list must be a NegocioPendienteDto; any other value makes this cast
        // throw ClassCastException.
        val negocio = items[index] as NegocioPendienteDto
        // The callback instance is reused across recompositions until the view model or the item
        // changes.
        val onAccion: () -> Unit = remember(viewModel, negocio) {
            { viewModel.abrirActivar(negocio) }
        }
        // Rebuilt when the caller passes a new onVerNegocio or the row shows a different business.
        val onNegocio: () -> Unit = remember(onVerNegocio, negocio) {
            { onVerNegocio(negocio) }
        }
        TarjetaPendiente(
            negocio = negocio,
            onAccion = onAccion,
            onClickNegocio = onNegocio,
        )
    }
}
