/*
 * State for the revision screen, which starts loading and defaults to today's date.
 */
package com.cydeza.app.ui.admin

import com.cydeza.app.data.v2.RevisionV2
import java.time.LocalDate

data class RevisionUiState(
    val cargando: Boolean = true,
    val fecha: String = LocalDate.now().toString(),
    val revision: RevisionV2? = null,
    val error: String? = null,
)
