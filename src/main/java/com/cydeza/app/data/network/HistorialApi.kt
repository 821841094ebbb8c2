package com.cydeza.app.data.network

private const val PAGINAS_CLIENTES = 5

// Marca que precede al texto de un mensaje con adjunto: el grupo 1 dice si es imagen
// o archivo, el grupo 2 (opcional) trae la descripción del comprobante de pago.
val MARCA_ADJUNTO = Regex("^\\[(?:El cliente mand\u00f3|Mand\u00f3) (una imagen|un archivo)(?:: (un comprobante de pago[^\\]]*)|\\. Se lee: \u00ab[\\s\\S]*?\u00bb)?\\]\\s*")

/**
 * Returns null when there is no mark or no receipt group. drop(4) removes "un c", so "un
 * comprobante de pago" becomes "Comprobante de pago".
 */
fun comprobanteDe(texto: String): String? =
    MARCA_ADJUNTO.find(texto)?.groupValues
        ?.getOrNull(2)
        ?.takeIf { it.isNotEmpty() }
        // "un comprobante…" pasa a "Comprobante…"
        ?.let { "\uD83E\uDDFE C" + it.drop(4) }

/**
 * Text without a mark is returned unchanged.
 */
private fun vistaPrevia(texto: String): String {
    val marca = MARCA_ADJUNTO.find(texto) ?: return texto
    // Everything after the mark, including the trailing whitespace the pattern consumed, is
    // dropped from the preview.
    val resto = texto.substring(marca.range.last + 1)
    val etiqueta = comprobanteDe(texto)
        ?: if (marca.groupValues[1] == "una imagen") "\uD83D\uDCF7 Foto" else "\uD83D\uDCC4 Archivo"
    // A blank remainder leaves only the label, with no separator.
    return if (resto.isNotBlank()) "$etiqueta \u00b7 $resto" else etiqueta
}
