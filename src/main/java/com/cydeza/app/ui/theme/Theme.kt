/*
 * Maps the palette colors to Material 3 roles in a light scheme and a dark scheme, then wraps
 * content in MaterialTheme with the chosen scheme and AngelaTypography.
 */
package com.cydeza.app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Roles not named here keep the library's default light values. onPrimary is the white surface
 * color, so content drawn on the orange accent is white.
 */
private val LightColors = lightColorScheme(
    primary             = AccentLight,
    surface             = SurfaceLight,
    primaryContainer    = AccentSoftLight,
    onPrimaryContainer  = AccentDeepLight,
    tertiary            = GreenLight,
    background          = BgLight,
    onPrimary           = SurfaceLight,
    onSurface           = TextLight,
    onSurfaceVariant    = TextMutedLight,
    surfaceVariant      = SurfaceAltLight,
    onBackground        = TextLight,
    error               = RedLight,
    outline             = BorderHardLight,
)

/**
 * Unlike the light scheme, onPrimary here is the dark background, because the dark accent is a
 * light orange. onPrimaryContainer uses the hover tone because this palette has no deep accent.
 */
private val DarkColors = darkColorScheme(
    primary             = AccentDark,
    surface             = SurfaceDark,
    primaryContainer    = AccentSoftDark,
    tertiary            = GreenDark,
    background          = BgDark,
    onPrimary           = BgDark,
    onSurface           = TextDark,
    onSurfaceVariant    = TextMutedDark,
    surfaceVariant      = SurfaceAltDark,
    onPrimaryContainer  = AccentHoverDark,
    onBackground        = TextDark,
    error               = RedDark,
    outline             = BorderHardDark,
)

@Composable
fun AngelaTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // The system dark setting decides the scheme only when the caller omits darkTheme.
    val colors = if (darkTheme) DarkColors else LightColors

    MaterialTheme(
        colorScheme = colors,
        typography = AngelaTypography,
        content = content,
    )
}
