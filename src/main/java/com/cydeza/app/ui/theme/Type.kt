/*
 * Builds the app's typography from one variable font resource registered five times. Each Font
 * entry is tied to a Compose weight and sets the font's weight axis to the same number, so Normal
 * renders at 400 and Black at 900. A text style asks for a weight, and Compose uses the entry
 * registered for it.
 */
package com.cydeza.app.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.cydeza.app.R

// Fuente Archivo (variable font con eje de peso), en res/font/archivo_variable.
// Para cambiar la fuente: reemplazar el archivo manteniendo el nombre.
private val AngelaFontFamily = FontFamily(
    Font(
        R.font.archivo_variable,
        weight = FontWeight.Normal,
        variationSettings = FontVariation.Settings(FontVariation.weight(400)),
    ),
    Font(
        R.font.archivo_variable,
        weight = FontWeight.SemiBold,
        variationSettings = FontVariation.Settings(FontVariation.weight(600)),
    ),
    Font(
        R.font.archivo_variable,
        weight = FontWeight.Bold,
        variationSettings = FontVariation.Settings(FontVariation.weight(700)),
    ),
    Font(
        R.font.archivo_variable,
        weight = FontWeight.ExtraBold,
        variationSettings = FontVariation.Settings(FontVariation.weight(800)),
    ),
    Font(
        R.font.archivo_variable,
        weight = FontWeight.Black,
        variationSettings = FontVariation.Settings(FontVariation.weight(900)),
    ),
)

/**
 * Only seven roles are set here, and the rest keep Material's defaults. Sizes step down from the
 * 32 sp headline to 13.5 sp body text, and labelLarge uses 14 sp Bold. Every weight used here is
 * one of the five registered entries.
 */
val AngelaTypography = Typography(
    headlineLarge = TextStyle(
        fontFamily = AngelaFontFamily, fontWeight = FontWeight.Black, fontSize = 32.sp,
    ),
    headlineMedium = TextStyle(
        fontFamily = AngelaFontFamily, fontWeight = FontWeight.ExtraBold, fontSize = 24.sp,
    ),
    titleLarge = TextStyle(
        fontFamily = AngelaFontFamily, fontWeight = FontWeight.Bold, fontSize = 20.sp,
    ),
    titleMedium = TextStyle(
        fontFamily = AngelaFontFamily, fontWeight = FontWeight.SemiBold, fontSize = 16.sp,
    ),
    bodyLarge = TextStyle(
        fontFamily = AngelaFontFamily, fontWeight = FontWeight.Normal, fontSize = 15.sp,
    ),
    bodyMedium = TextStyle(
        fontFamily = AngelaFontFamily, fontWeight = FontWeight.Normal, fontSize = 13.5.sp,
    ),
    labelLarge = TextStyle(
        fontFamily = AngelaFontFamily, fontWeight = FontWeight.Bold, fontSize = 14.sp,
    ),
)
