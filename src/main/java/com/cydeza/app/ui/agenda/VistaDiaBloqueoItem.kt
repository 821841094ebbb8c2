package com.cydeza.app.ui.agenda

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.cydeza.app.data.model.BloqueoDto

/** Aviso del bloqueo del día con su motivo. */
class VistaDiaBloqueoItem(private val dto: BloqueoDto) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Only the reason is passed on; the rest of the block is not shown in this row.
        AvisoBloqueo(dto.motivo)
    }
}
