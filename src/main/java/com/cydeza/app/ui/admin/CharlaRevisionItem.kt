/*
 * Draws one row of a lazy list: the index picks an item from the fixed list, and CharlaParaRevisar
 * shows that item together with the shared view model.
 */
package com.cydeza.app.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cydeza.app.data.v2.RevisionItemV2

internal class CharlaRevisionItem(private val items: List<RevisionItemV2>, private val viewModel: RevisionViewModel) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // An out-of-range index throws.
        val item = items[index]
        CharlaParaRevisar(item, viewModel)
    }
}
