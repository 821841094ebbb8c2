/*
 * Shows the summary text of one revision as a single card entry in a lazy list, styled with the
 * theme's medium body typography.
 */
package com.cydeza.app.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.cydeza.app.data.v2.RevisionV2
import com.cydeza.app.ui.components.AngelaCard

internal class RevisionSummaryItem(private val revision: RevisionV2) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        AngelaCard {
            Text(text = revision.resumen, style = MaterialTheme.typography.bodyMedium)
        }
    }

}
