/*
 * Fixed ARGB colors for a light and a dark palette: accent shades, background, surfaces, border,
 * text, and green and red status tones, which Theme.kt assigns to Material color roles.
 */
package com.cydeza.app.ui.theme

import androidx.compose.ui.graphics.Color

// Paleta clara
val AccentLight       = Color(0xFFFD5D02)
val AccentHoverLight  = Color(0xFFD74F02)
val AccentSoftLight   = Color(0xFFFFE3CC)
/**
 * Only the light palette has this deep accent, and the light scheme uses it as onPrimaryContainer.
 */
val AccentDeepLight   = Color(0xFFA63D01)
val BgLight           = Color(0xFFF3F2F2)
val SurfaceLight      = Color(0xFFFFFFFF)
val SurfaceAltLight   = Color(0xFFEAE9E9)
/**
 * Border and body text share one value in the light palette.
 */
val BorderHardLight   = Color(0xFF201E1D)
val TextLight         = Color(0xFF201E1D)
val TextMutedLight    = Color(0xFF605D5D)
val GreenLight        = Color(0xFF1C6B47)
val RedLight          = Color(0xFFC81E1E)

// Paleta oscura
val AccentDark        = Color(0xFFFF9450)
val AccentHoverDark   = Color(0xFFFFB785)
val AccentSoftDark    = Color(0xFF4D2A0A)
val BgDark            = Color(0xFF1B1A19)
val SurfaceDark       = Color(0xFF242322)
val SurfaceAltDark    = Color(0xFF2D2B2B)
val BorderHardDark    = Color(0xFF605D5D)
val TextDark          = Color(0xFFF8F4F4)
val TextMutedDark     = Color(0xFFBAB6B6)
val GreenDark         = Color(0xFF7FD1A8)
val RedDark           = Color(0xFFFF6B6B)
