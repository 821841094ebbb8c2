package com.cydeza.app.ui.admin

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import java.text.NumberFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

private val FMT_FECHA: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
private val FMT_FECHA_HORA: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")

fun fechaCorta(iso: String?): String? =
    iso?.let { runCatching { LocalDate.parse(it).format(FMT_FECHA) }.getOrDefault(it) }

fun fechaHora(iso: String?): String? =
    iso?.let { runCatching { LocalDateTime.parse(it).format(FMT_FECHA_HORA) }.getOrNull() }

fun pesos(monto: Int): String =
    "$" + NumberFormat.getIntegerInstance(Locale("es", "AR")).format(monto)

/**
 * Link de WhatsApp (wa.me) a partir de un número guardado en formato libre
 * (`+54 ...`, espacios, guiones...). Se conservan solo los dígitos y se
 * normalizan al prefijo `549`. Sin cuerpo de mensaje.
 */
fun linkWhatsapp(numero: String): String {
    var dig = numero.filter { it.isDigit() }
    // Drops one leading trunk zero, so "011..." becomes "11..." before the prefix check.
    if (dig.startsWith("0")) dig = dig.drop(1)
    dig = when {
        dig.startsWith("549") -> dig                          // ya está internacional
        // Inserts the mobile 9 after the country code, e.g. "541122334455" becomes
        // "5491122334455".
        dig.startsWith("54") -> "549" + dig.drop(2)           // 54xxxxxxxxxx -> 549xxxxxxxxxx
        else -> "549$dig"                                     // xxxxxxxxxx -> 549xxxxxxxxxx
    }
    return "https://wa.me/$dig"
}

/** Etiqueta y color según el estado del negocio. */
@Composable
fun etiquetaEstado(estado: String, esPrueba: Boolean): Pair<String, Color> = when (estado) {
    "activo" -> (if (esPrueba) "En prueba" else "Pago") to MaterialTheme.colorScheme.tertiary
    "en_revision" -> "En revisión" to MaterialTheme.colorScheme.primary
    else -> "Suspendido" to MaterialTheme.colorScheme.error
}
