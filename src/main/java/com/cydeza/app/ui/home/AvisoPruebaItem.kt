/*
 * Returns a lazy-list item lambda rendering AvisoPrueba for the captured PruebaVenceV2.
 */
package com.cydeza.app.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cydeza.app.data.v2.PruebaVenceV2

fun AvisoPruebaItem(
    p: PruebaVenceV2,
): @Composable LazyItemScope.() -> Unit = {
    AvisoPrueba(p)
}
