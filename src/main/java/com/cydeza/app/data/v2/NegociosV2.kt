/*
 * Bundles a list of NegocioFilaV2 rows with one ResumenNegociosV2 for serialization as a single
 * object.
 */
package com.cydeza.app.data.v2

import kotlinx.serialization.Serializable

@Serializable
data class NegociosV2(
    val negocios: List<NegocioFilaV2>,
    val resumen: ResumenNegociosV2,
)
