package com.cydeza.app.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cydeza.app.data.v2.RevisionItemV2

internal class ItemContent(private val items: List<RevisionItemV2>, private val viewModel: RevisionViewModel) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The list is already typed RevisionItemV2, so this cast cannot fail; an out-of-range
        // index still throws.
        val item = items[index] as RevisionItemV2
        // Each item is drawn with the shared viewModel passed alongside it.
        CharlaParaRevisar(item, viewModel)
    }
}
