/*
 * Returns a lazy-list item lambda that hands the business's review blockers and warnings to
 * CuadroRevision, along with a fixed all-in-order message.
 */
package com.cydeza.app.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cydeza.app.data.model.NegocioDetalleDto
import com.cydeza.app.ui.components.CuadroRevision

/**
 * The lambda captures negocio, so the item shows the lists as they were when the lambda was built.
 */
internal fun contenidoRevisionItem(
    negocio: NegocioDetalleDto,
): @Composable LazyItemScope.() -> Unit = {
    CuadroRevision(
        negocio.revision_bloqueos,
        negocio.revision_avisos,
        "Todo en orden: tiene horarios, WhatsApp conectado y la se\u00f1a completa.",
    )
}
